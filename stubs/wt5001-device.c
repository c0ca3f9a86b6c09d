/*
 * A stand-in for the WT5001 MP3 player module on its serial line, for running the library without
 * the hardware: it plays no sound. It opens a pseudo-terminal, links LINK to its slave and answers
 * the module's command frames on the master from a state of its own, until it is ended.
 *
 *   wt5001-device LINK SD SPI UDISK    (SD, SPI, UDISK: how many files each medium holds)
 */
#define _XOPEN_SOURCE 600
#define _DEFAULT_SOURCE
#include <fcntl.h>
#include <poll.h>
#include <signal.h>
#include <stdio.h>
#include <stdlib.h>
#include <termios.h>
#include <unistd.h>

#define START 0x7E
#define END 0x7E
#define MAX_VOLUME 31
/* how long a frame's next byte is awaited before the frame counts as cut short */
#define WAIT 200

enum {
  NONE = 0x00, PLAY_SD = 0xA0, PLAY_SPI = 0xA1, PLAY_UDISK = 0xA2, PAUSE = 0xA3, STOP = 0xA4,
  NEXT = 0xA5, PREVIOUS = 0xA6, SET_VOLUME = 0xA7, QUEUE = 0xA8, PLAY_MODE = 0xA9,
  INSERT_SONG = 0xAC, SET_DATE = 0xB1, SET_TIME = 0xB2, SET_ALARM = 0xB3, CLEAR_ALARM = 0xB5,
  READ_VOLUME = 0xC1, READ_PLAY_STATE = 0xC2, READ_SPI_NUMF = 0xC3, READ_SD_NUMF = 0xC4,
  READ_UDISK_NUMF = 0xC5, READ_CUR_FNAME = 0xC6, READ_DATE = 0xD1, READ_TIME = 0xD2
};
enum { PLAYING = 1, STOPPED = 2, PAUSED = 3 };
enum { SD, SPI, UDISK };

static const char *link_path;
static int master;

/* the module's state */
static int files[3];
static int volume = MAX_VOLUME, state = STOPPED, medium = SD, current, queued, mode;
static int year, month, day, hour, minute, second;
static int alarm_set, alarm_hour, alarm_minute, alarm_second;

static void end(int sig) {
  unlink(link_path);
  _exit(0);
}

/* the next byte from the line, awaited up to millis (-1: for ever); -1 when none comes */
static int get(int millis) {
  struct pollfd in = { master, POLLIN, 0 };
  unsigned char b;
  if (poll(&in, 1, millis) <= 0 || read(master, &b, 1) != 1)
    return -1;
  return b;
}

/* how many argument bytes an opcode takes; -1 for one the module does not know */
static int arguments(int op) {
  switch (op) {
  case PLAY_SD: case PLAY_SPI: case PLAY_UDISK: case QUEUE: case INSERT_SONG:
    return 2;
  case SET_VOLUME: case PLAY_MODE:
    return 1;
  case SET_DATE:
    return 4;
  case SET_TIME: case SET_ALARM:
    return 3;
  case PAUSE: case STOP: case NEXT: case PREVIOUS: case CLEAR_ALARM: case READ_VOLUME:
  case READ_PLAY_STATE: case READ_SPI_NUMF: case READ_SD_NUMF: case READ_UDISK_NUMF:
  case READ_CUR_FNAME: case READ_DATE: case READ_TIME:
    return 0;
  }
  return -1;
}

static int play(int m, int file) {
  if (file < 1 || file > files[m])
    return 0;
  medium = m;
  current = file;
  state = PLAYING;
  return 1;
}

static int clock_ok(const unsigned char *a) {
  return a[0] <= 23 && a[1] <= 59 && a[2] <= 59;
}

/* the reply's length, 2-byte values high byte first */
static int value(unsigned char *out, int v, int size) {
  if (size == 2)
    *out++ = v >> 8;
  *out = v;
  return 1 + size;
}

/* carries a command out and writes its reply into out; returns the reply's length, 0 to refuse */
static int carry_out(int op, const unsigned char *a, unsigned char *out) {
  int index = a[0] << 8 | a[1], n = files[medium], ok = 1;
  out[0] = op;
  switch (op) {
  case PLAY_SD: case PLAY_SPI: case PLAY_UDISK:
    ok = play(op - PLAY_SD, index);
    break;
  case INSERT_SONG:
    ok = play(medium, index);
    break;
  case PAUSE:
    state = PAUSED;
    break;
  case STOP:
    state = STOPPED;
    break;
  case NEXT:
    ok = play(medium, queued ? queued : n ? current % n + 1 : 0);
    queued = 0;
    break;
  case PREVIOUS:
    ok = play(medium, current > 1 ? current - 1 : n);
    break;
  case QUEUE:
    if ((ok = index >= 1 && index <= n))
      queued = index;
    break;
  case SET_VOLUME:
    if ((ok = a[0] <= MAX_VOLUME))
      volume = a[0];
    break;
  case PLAY_MODE:
    if ((ok = a[0] <= 3))
      mode = a[0];
    break;
  case SET_DATE:
    if ((ok = a[2] >= 1 && a[2] <= 12 && a[3] >= 1 && a[3] <= 31)) {
      year = index;
      month = a[2];
      day = a[3];
    }
    break;
  case SET_TIME:
    if ((ok = clock_ok(a))) {
      hour = a[0];
      minute = a[1];
      second = a[2];
    }
    break;
  case SET_ALARM:
    if ((ok = clock_ok(a))) {
      alarm_set = 1;
      alarm_hour = a[0];
      alarm_minute = a[1];
      alarm_second = a[2];
    }
    break;
  case CLEAR_ALARM:
    alarm_set = 0;
    break;
  case READ_VOLUME:
    return value(out + 1, volume, 1);
  case READ_PLAY_STATE:
    return value(out + 1, state, 1);
  case READ_SD_NUMF:
    return value(out + 1, files[SD], 2);
  case READ_SPI_NUMF:
    return value(out + 1, files[SPI], 2);
  case READ_UDISK_NUMF:
    return value(out + 1, files[UDISK], 2);
  case READ_CUR_FNAME:
    return value(out + 1, current, 2);
  case READ_DATE:
    value(out + 1, year, 2);
    out[3] = month;
    out[4] = day;
    return 5;
  case READ_TIME:
    out[1] = hour;
    out[2] = minute;
    out[3] = second;
    return 4;
  }
  return ok;
}

int main(int argc, char **argv) {
  if (argc != 5) {
    fprintf(stderr, "usage: %s LINK SD SPI UDISK\n", argv[0]);
    return 2;
  }
  link_path = argv[1];
  for (int m = SD; m <= UDISK; m++)
    files[m] = atoi(argv[2 + m]);

  master = posix_openpt(O_RDWR | O_NOCTTY);
  if (master < 0 || grantpt(master) || unlockpt(master)) {
    perror("pseudo-terminal");
    return 1;
  }
  const char *slave_name = ptsname(master);
  /* kept open, so the line stays up while the library opens and closes it */
  int slave = open(slave_name, O_RDWR | O_NOCTTY);
  struct termios t;
  if (slave < 0 || tcgetattr(slave, &t)) {
    perror(slave_name);
    return 1;
  }
  cfmakeraw(&t);
  tcsetattr(slave, TCSANOW, &t);
  unlink(link_path);
  if (symlink(slave_name, link_path)) {
    perror(link_path);
    return 1;
  }
  signal(SIGTERM, end);
  signal(SIGINT, end);
  signal(SIGHUP, end);
  printf("%s -> %s\n", link_path, slave_name);
  fflush(stdout);

  for (;;) {
    if (get(-1) != START)
      continue;
    unsigned char frame[256] = { 0 }, reply[8];
    int length = get(WAIT), i = 0, b;
    while (length >= 2 && i < length - 1 && (b = get(WAIT)) >= 0)
      frame[i++] = b;
    int n = length >= 2 && i == length - 1 && get(WAIT) == END
            && arguments(frame[0]) == length - 2 ? carry_out(frame[0], frame + 1, reply) : 0;
    if (!n) {
      /* drop the rest of a bad frame */
      while (get(WAIT) >= 0)
        ;
      reply[0] = NONE;
      n = 1;
    }
    if (write(master, reply, n) != n)
      perror("reply");
  }
}
