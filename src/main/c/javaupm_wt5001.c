/*
 * The native side of obdevel.javaupm_wt5001JNI: it opens the WT5001's serial device, frames the
 * module's commands and reads its replies.
 */
#include <errno.h>
#include <fcntl.h>
#include <poll.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <termios.h>
#include <unistd.h>

#include "obdevel_javaupm_wt5001JNI.h"

#define JNI(type, name) JNIEXPORT type JNICALL Java_obdevel_javaupm_1wt5001JNI_##name
#define START 0x7E
#define END 0x7E
#define MAX_VOLUME 31
#define DEFAULT_UART 0

enum {
  NONE = 0x00, PLAY_SD = 0xA0, PLAY_SPI = 0xA1, PLAY_UDISK = 0xA2, PAUSE = 0xA3, STOP = 0xA4,
  NEXT = 0xA5, PREVIOUS = 0xA6, SET_VOLUME = 0xA7, QUEUE = 0xA8, PLAY_MODE = 0xA9,
  COPY_SD2FLASH = 0xAA, COPY_UDISK2FLASH = 0xAB, INSERT_SONG = 0xAC, SET_DATE = 0xB1,
  SET_TIME = 0xB2, SET_ALARM = 0xB3, SET_ALARM_DUR = 0xB4, CLEAR_ALARM = 0xB5,
  CLEAR_ALARM_DUR = 0xB6, READ_VOLUME = 0xC1, READ_PLAY_STATE = 0xC2, READ_SPI_NUMF = 0xC3,
  READ_SD_NUMF = 0xC4, READ_UDISK_NUMF = 0xC5, READ_CUR_FNAME = 0xC6, READ_CF_CHAR = 0xC7,
  READ_DATE = 0xD1, READ_TIME = 0xD2
};

enum { NORMAL = 0, SINGLE_REPEAT = 1, ALL_REPEAT = 2, RANDOM = 3 };

/* the speed that setupTty() uses; Java may change it */
static int int_B9600 = B9600;

typedef struct {
  int fd;
} wt5001;

#define PLAYER(ptr) ((wt5001 *)(intptr_t)(ptr))
/* what each method of a player gets first: its native address and its Java wrapper */
#define METHOD JNIEnv *env, jclass cls, jlong ptr, jobject self

JNI(jstring, getVersion)(JNIEnv *env, jclass cls) {
  return (*env)->NewStringUTF(env, WT5001_VERSION);
}

/* the JNI name of a getter spells each '_' of the Java name as "_1" */
#define CONSTANT(type, name, value) \
  JNI(type, WT5001_1##name##_1get)(JNIEnv *env, jclass cls) { return value; }

CONSTANT(jint, DEFAULT_1UART, DEFAULT_UART)
CONSTANT(jint, MAX_1VOLUME, MAX_VOLUME)
CONSTANT(jshort, START, START)
CONSTANT(jshort, END, END)
CONSTANT(jint, NONE, NONE)
CONSTANT(jint, PLAY_1SD, PLAY_SD)
CONSTANT(jint, PLAY_1SPI, PLAY_SPI)
CONSTANT(jint, PLAY_1UDISK, PLAY_UDISK)
CONSTANT(jint, PAUSE, PAUSE)
CONSTANT(jint, STOP, STOP)
CONSTANT(jint, NEXT, NEXT)
CONSTANT(jint, PREVIOUS, PREVIOUS)
CONSTANT(jint, SET_1VOLUME, SET_VOLUME)
CONSTANT(jint, QUEUE, QUEUE)
CONSTANT(jint, PLAY_1MODE, PLAY_MODE)
CONSTANT(jint, COPY_1SD2FLASH, COPY_SD2FLASH)
CONSTANT(jint, COPY_1UDISK2FLASH, COPY_UDISK2FLASH)
CONSTANT(jint, INSERT_1SONG, INSERT_SONG)
CONSTANT(jint, SET_1DATE, SET_DATE)
CONSTANT(jint, SET_1TIME, SET_TIME)
CONSTANT(jint, SET_1ALARM, SET_ALARM)
CONSTANT(jint, SET_1ALARM_1DUR, SET_ALARM_DUR)
CONSTANT(jint, CLEAR_1ALARM, CLEAR_ALARM)
CONSTANT(jint, CLEAR_1ALARM_1DUR, CLEAR_ALARM_DUR)
CONSTANT(jint, READ_1VOLUME, READ_VOLUME)
CONSTANT(jint, READ_1PLAY_1STATE, READ_PLAY_STATE)
CONSTANT(jint, READ_1SPI_1NUMF, READ_SPI_NUMF)
CONSTANT(jint, READ_1SD_1NUMF, READ_SD_NUMF)
CONSTANT(jint, READ_1UDISK_1NUMF, READ_UDISK_NUMF)
CONSTANT(jint, READ_1CUR_1FNAME, READ_CUR_FNAME)
CONSTANT(jint, READ_1CF_1CHAR, READ_CF_CHAR)
CONSTANT(jint, READ_1DATE, READ_DATE)
CONSTANT(jint, READ_1TIME, READ_TIME)
CONSTANT(jint, NORMAL, NORMAL)
CONSTANT(jint, SINGLE_1REPEAT, SINGLE_REPEAT)
CONSTANT(jint, ALL_1REPEAT, ALL_REPEAT)
CONSTANT(jint, RANDOM, RANDOM)

JNI(void, int_1B9600_1set)(JNIEnv *env, jclass cls, jint value) {
  int_B9600 = value;
}

JNI(jint, int_1B9600_1get)(JNIEnv *env, jclass cls) {
  return int_B9600;
}

JNI(jlong, new_1WT5001)(JNIEnv *env, jclass cls, jint uart) {
  const char *prefix = getenv("WT5001_TTY");
  char path[4096];
  snprintf(path, sizeof path, "%s%d", prefix ? prefix : "/dev/ttyS", (int)uart);
  int fd = open(path, O_RDWR | O_NOCTTY);
  if (fd < 0) {
    char msg[4200];
    snprintf(msg, sizeof msg, "cannot open %s: %s", path, strerror(errno));
    (*env)->ThrowNew(env, (*env)->FindClass(env, "java/lang/RuntimeException"), msg);
    return 0;
  }
  wt5001 *p = malloc(sizeof *p);
  p->fd = fd;
  return (jlong)(intptr_t)p;
}

JNI(void, delete_1WT5001)(JNIEnv *env, jclass cls, jlong ptr) {
  close(PLAYER(ptr)->fd);
  free(PLAYER(ptr));
}

static jboolean setupTty(wt5001 *p, int mode) {
  struct termios t;
  if (tcgetattr(p->fd, &t) < 0)
    return JNI_FALSE;
  cfmakeraw(&t); /* 8 bits, no parity */
  t.c_cflag &= ~CSTOPB;
  t.c_cflag |= CLOCAL | CREAD;
  if (cfsetispeed(&t, mode) < 0 || cfsetospeed(&t, mode) < 0)
    return JNI_FALSE;
  return tcsetattr(p->fd, TCSANOW, &t) == 0;
}

JNI(jboolean, WT5001_1setupTty_1_1SWIG_10)(METHOD, jint mode) {
  return setupTty(PLAYER(ptr), mode);
}

JNI(jboolean, WT5001_1setupTty_1_1SWIG_11)(METHOD) {
  return setupTty(PLAYER(ptr), int_B9600);
}

static int dataAvailable(wt5001 *p, int millis) {
  struct pollfd in = { p->fd, POLLIN, 0 };
  return poll(&in, 1, millis) > 0 && (in.revents & POLLIN);
}

JNI(jboolean, WT5001_1dataAvailable)(METHOD, jlong millis) {
  return dataAvailable(PLAYER(ptr), (int)millis);
}

JNI(jint, WT5001_1readData)(METHOD, jbyteArray buf) {
  jsize len = (*env)->GetArrayLength(env, buf);
  jbyte *bytes = (*env)->GetByteArrayElements(env, buf, NULL);
  ssize_t n = read(PLAYER(ptr)->fd, bytes, len);
  (*env)->ReleaseByteArrayElements(env, buf, bytes, n > 0 ? 0 : JNI_ABORT);
  return n < 0 ? -1 : (jint)n;
}

static int writeAll(wt5001 *p, const void *data, int len) {
  int done = 0;
  while (done < len) {
    ssize_t n = write(p->fd, (const char *)data + done, len - done);
    if (n < 0) {
      if (errno == EINTR)
        continue;
      return -1;
    }
    done += n;
  }
  return done;
}

JNI(jint, WT5001_1writeData)(METHOD, jbyteArray buf) {
  jsize len = (*env)->GetArrayLength(env, buf);
  jbyte *bytes = (*env)->GetByteArrayElements(env, buf, NULL);
  int n = writeAll(PLAYER(ptr), bytes, len);
  (*env)->ReleaseByteArrayElements(env, buf, bytes, JNI_ABORT);
  return n;
}

/* the next reply byte, awaited up to a second; -1 when none comes */
static int readByte(wt5001 *p) {
  unsigned char b;
  if (!dataAvailable(p, 1000) || read(p->fd, &b, 1) != 1)
    return -1;
  return b;
}

static jboolean checkResponse(wt5001 *p, int opcode) {
  return readByte(p) == opcode;
}

JNI(jboolean, WT5001_1checkResponse)(METHOD, jint opcode) {
  return checkResponse(PLAYER(ptr), opcode);
}

/* one command frame: START, the length (2 + the arguments), the opcode, its arguments, END */
static void sendFrame(wt5001 *p, int opcode, const unsigned char *args, int n) {
  unsigned char frame[8] = { START, n + 2, opcode };
  for (int i = 0; i < n; i++)
    frame[3 + i] = args[i];
  frame[3 + n] = END;
  writeAll(p, frame, n + 4);
}

static jboolean command(jlong ptr, int opcode, const unsigned char *args, int n) {
  sendFrame(PLAYER(ptr), opcode, args, n);
  return checkResponse(PLAYER(ptr), opcode);
}

/* a command whose argument is a file index, high byte first */
static jboolean indexCommand(jlong ptr, int opcode, int index) {
  unsigned char args[] = { index >> 8, index };
  return command(ptr, opcode, args, 2);
}

static jboolean clockCommand(jlong ptr, int opcode, int hour, int min, int sec) {
  unsigned char args[] = { hour, min, sec };
  return command(ptr, opcode, args, 3);
}

JNI(jboolean, WT5001_1play)(METHOD, jint source, jint index) {
  return indexCommand(ptr, PLAY_SD + source, index);
}

JNI(jboolean, WT5001_1stop)(METHOD) {
  return command(ptr, STOP, NULL, 0);
}

JNI(jboolean, WT5001_1pause)(METHOD) {
  return command(ptr, PAUSE, NULL, 0);
}

JNI(jboolean, WT5001_1next)(METHOD) {
  return command(ptr, NEXT, NULL, 0);
}

JNI(jboolean, WT5001_1previous)(METHOD) {
  return command(ptr, PREVIOUS, NULL, 0);
}

JNI(jboolean, WT5001_1setVolume)(METHOD, jshort level) {
  unsigned char args[] = { level > MAX_VOLUME ? MAX_VOLUME : level };
  return command(ptr, SET_VOLUME, args, 1);
}

JNI(jboolean, WT5001_1queue)(METHOD, jint index) {
  return indexCommand(ptr, QUEUE, index);
}

JNI(jboolean, WT5001_1setPlayMode)(METHOD, jint mode) {
  unsigned char args[] = { mode };
  return command(ptr, PLAY_MODE, args, 1);
}

JNI(jboolean, WT5001_1insert)(METHOD, jint index) {
  return indexCommand(ptr, INSERT_SONG, index);
}

JNI(jboolean, WT5001_1setDate)(METHOD, jint year, jshort month, jshort day) {
  unsigned char args[] = { year >> 8, year, month, day };
  return command(ptr, SET_DATE, args, 4);
}

JNI(jboolean, WT5001_1setTime)(METHOD, jshort hour, jshort min, jshort sec) {
  return clockCommand(ptr, SET_TIME, hour, min, sec);
}

JNI(jboolean, WT5001_1setAlarm)(METHOD, jshort hour, jshort min, jshort sec) {
  return clockCommand(ptr, SET_ALARM, hour, min, sec);
}

JNI(jboolean, WT5001_1clearAlarm)(METHOD) {
  return command(ptr, CLEAR_ALARM, NULL, 0);
}

/* sends a query and reads its reply, the opcode then n value bytes; false when it is wrong or
   missing */
static int query(wt5001 *p, int opcode, unsigned char *value, int n) {
  sendFrame(p, opcode, NULL, 0);
  if (readByte(p) != opcode)
    return 0;
  for (int i = 0; i < n; i++) {
    int b = readByte(p);
    if (b < 0)
      return 0;
    value[i] = b;
  }
  return 1;
}

/* a query for a value of n (1 or 2) bytes; throws IOException when the reply is wrong or missing */
static jint number(JNIEnv *env, jlong ptr, int opcode, int n) {
  unsigned char value[2];
  if (!query(PLAYER(ptr), opcode, value, n)) {
    char msg[64];
    snprintf(msg, sizeof msg, "no valid reply from the WT5001 to opcode 0x%02X", opcode);
    (*env)->ThrowNew(env, (*env)->FindClass(env, "java/io/IOException"), msg);
    return 0;
  }
  return n == 2 ? value[0] << 8 | value[1] : value[0];
}

JNI(jshort, WT5001_1getVolume)(METHOD) {
  return number(env, ptr, READ_VOLUME, 1);
}

JNI(jshort, WT5001_1getPlayState)(METHOD) {
  return number(env, ptr, READ_PLAY_STATE, 1);
}

JNI(jint, WT5001_1getNumFiles)(METHOD, jint source) {
  /* indexed by the Java source: SD, SPI, UDISK */
  static const int opcodes[] = { READ_SD_NUMF, READ_SPI_NUMF, READ_UDISK_NUMF };
  return number(env, ptr, opcodes[source], 2);
}

JNI(jint, WT5001_1getCurrentFile)(METHOD) {
  return number(env, ptr, READ_CUR_FNAME, 2);
}

JNI(jboolean, WT5001_1getDate)(METHOD, jintArray year, jshortArray month, jshortArray day) {
  unsigned char value[4];
  if (!query(PLAYER(ptr), READ_DATE, value, 4))
    return JNI_FALSE;
  jint y = value[0] << 8 | value[1];
  jshort m = value[2], d = value[3];
  (*env)->SetIntArrayRegion(env, year, 0, 1, &y);
  (*env)->SetShortArrayRegion(env, month, 0, 1, &m);
  (*env)->SetShortArrayRegion(env, day, 0, 1, &d);
  return JNI_TRUE;
}

JNI(jboolean, WT5001_1getTime)(METHOD, jshortArray hour, jshortArray min, jshortArray sec) {
  unsigned char value[3];
  if (!query(PLAYER(ptr), READ_TIME, value, 3))
    return JNI_FALSE;
  jshort h = value[0], m = value[1], s = value[2];
  (*env)->SetShortArrayRegion(env, hour, 0, 1, &h);
  (*env)->SetShortArrayRegion(env, min, 0, 1, &m);
  (*env)->SetShortArrayRegion(env, sec, 0, 1, &s);
  return JNI_TRUE;
}
