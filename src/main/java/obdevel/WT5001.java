/*
 * Wraps a native object, held as the long address in nativePtr, that a UART number creates and
 * that takes playback, volume, play-mode, clock and alarm commands. Each public method forwards
 * its arguments to a matching static native method in javaupm_wt5001JNI, together with that
 * address and the wrapper itself, and returns the native result unchanged. The nested classes are
 * fixed sets of named constants whose int values are what actually cross into native code, and
 * swigToEnum maps an int back to its constant. The native object lives until delete runs, either
 * called directly or from finalize, and swigCMemOwn decides whether that run frees it.
 */
package obdevel;

public class WT5001  {
  /**
   * Address of the native object. 0 means none is attached, and delete sets it to 0 after
   * detaching. It is transient, so serialization does not write it out.
   */
  private transient long nativePtr;
  /**
   * True only while this wrapper must free the native object. delete clears it before freeing, so
   * the free happens at most once.
   */
  protected transient boolean swigCMemOwn;

  /**
   * Wraps an existing native address. With cMemoryOwn false, delete only detaches and leaves the
   * native object to whoever created it.
   */
  protected WT5001(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    nativePtr = cPtr;
  }

  /**
   * Returns the raw address for passing an object to native code, mapping a null reference to 0
   * instead of throwing.
   */
  protected static long getCPtr(WT5001 obj) {
    return (obj == null) ? 0 : obj.nativePtr;
  }

  /**
   * Lets garbage collection release the native object if delete was never called. On a wrapper
   * that is already deleted, delete finds 0 and does nothing.
   */
  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * Synchronized so that a direct call and finalize, or two threads, cannot both see a nonzero
   * address and free it twice. For an owned object it clears the flag, frees through
   * delete_WT5001, then zeros the address. For a borrowed one it only zeros the address. A second
   * call finds 0 and returns at once.
   */
  public synchronized void delete() {
    if (nativePtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        javaupm_wt5001JNI.delete_WT5001(nativePtr);
      }
      nativePtr = 0;
    }
  }

  /**
   * Creates a new native object from the UART number and takes ownership of it, so delete or
   * finalize will free it.
   */
  public WT5001(int uart) {
    this(javaupm_wt5001JNI.new_WT5001(uart), true);
  }

  /**
   * Every method below passes the wrapper itself after the address, which keeps this object
   * reachable, and so not finalized, while the native call runs. Here the wait in milliseconds
   * goes through as given.
   */
  public boolean dataAvailable(long millis) {
    return javaupm_wt5001JNI.WT5001_dataAvailable(nativePtr, this, millis);
  }

  /**
   * Hands the caller's array to native code and returns its int result. The Java side neither
   * sizes nor checks the array.
   */
  public int readData(byte[] data) { return javaupm_wt5001JNI.WT5001_readData(nativePtr, this, data); }

  public int writeData(byte[] data) { return javaupm_wt5001JNI.WT5001_writeData(nativePtr, this, data); }

  /**
   * The two overloads map to two distinct native entries. The no-argument one passes no mode at
   * all, which leaves the choice to native code.
   */
  public boolean setupTty(int tty_mode) {
    return javaupm_wt5001JNI.WT5001_setupTty__SWIG_0(nativePtr, this, tty_mode);
  }

  public boolean setupTty() {
    return javaupm_wt5001JNI.WT5001_setupTty__SWIG_1(nativePtr, this);
  }

  /**
   * Enum arguments are converted with swigValue before the native call. A null argument therefore
   * throws NullPointerException here instead of reaching native code, and the same holds for play,
   * setPlayMode and getNumFiles.
   */
  public boolean checkResponse(WT5001.WT5001_OPCODE_T ret) {
    return javaupm_wt5001JNI.WT5001_checkResponse(nativePtr, this, ret.swigValue());
  }

  public boolean play(WT5001.WT5001_PLAYSOURCE_T source, int storageIdx) {
    return javaupm_wt5001JNI.WT5001_play(nativePtr, this, source.swigValue(), storageIdx);
  }

  public boolean stop() {
    return javaupm_wt5001JNI.WT5001_stop(nativePtr, this);
  }

  public boolean pause() {
    return javaupm_wt5001JNI.WT5001_pause(nativePtr, this);
  }

  public boolean next() {
    return javaupm_wt5001JNI.WT5001_next(nativePtr, this);
  }

  public boolean previous() {
    return javaupm_wt5001JNI.WT5001_previous(nativePtr, this);
  }

  /**
   * The level goes through as a short, unchanged. Java makes no comparison with the maximum that
   * javaupm_wt5001 exposes.
   */
  public boolean setVolume(short level) {
    return javaupm_wt5001JNI.WT5001_setVolume(nativePtr, this, level);
  }

  public boolean queue(int index) {
    return javaupm_wt5001JNI.WT5001_queue(nativePtr, this, index);
  }

  public boolean setPlayMode(WT5001.WT5001_PLAYMODE_T mode) {
    return javaupm_wt5001JNI.WT5001_setPlayMode(nativePtr, this, mode.swigValue());
  }

  public boolean insert(int index) {
    return javaupm_wt5001JNI.WT5001_insert(nativePtr, this, index);
  }

  /**
   * The year is an int while month and day are shorts, matching the native signature, and all
   * three pass through unchecked.
   */
  public boolean setDate(int year, short month, short day) {
    return javaupm_wt5001JNI.WT5001_setDate(nativePtr, this, year, month, day);
  }

  public boolean setTime(short hour, short min, short sec) {
    return javaupm_wt5001JNI.WT5001_setTime(nativePtr, this, hour, min, sec);
  }

  public boolean setAlarm(short hour, short min, short sec) {
    return javaupm_wt5001JNI.WT5001_setAlarm(nativePtr, this, hour, min, sec);
  }

  public boolean clearAlarm() {
    return javaupm_wt5001JNI.WT5001_clearAlarm(nativePtr, this);
  }

  /**
   * The IOException on this getter and the next three is declared by the native methods, so it can
   * only originate in native code.
   */
  public short getVolume() throws java.io.IOException {
    return javaupm_wt5001JNI.WT5001_getVolume(nativePtr, this);
  }

  public short getPlayState() throws java.io.IOException {
    return javaupm_wt5001JNI.WT5001_getPlayState(nativePtr, this);
  }

  public int getNumFiles(WT5001.WT5001_PLAYSOURCE_T source) throws java.io.IOException {
    return javaupm_wt5001JNI.WT5001_getNumFiles(nativePtr, this, source.swigValue());
  }

  public int getCurrentFile() throws java.io.IOException {
    return javaupm_wt5001JNI.WT5001_getCurrentFile(nativePtr, this);
  }

  /**
   * The three caller-allocated arrays go straight to the native method as result holders. Java
   * neither allocates nor checks them, and the boolean is the native result.
   */
  public boolean getDate(int[] year, short[] month, short[] day) {
    return javaupm_wt5001JNI.WT5001_getDate(nativePtr, this, year, month, day);
  }

  public boolean getTime(short[] hour, short[] min, short[] sec) {
    return javaupm_wt5001JNI.WT5001_getTime(nativePtr, this, hour, min, sec);
  }

/**
 * Fixed set of instances standing in for an enum. Each constant pairs a name with an int read from
 * native code during class initialization, so the numbers are known only once the native library
 * has loaded.
 */
public final static class WT5001_OPCODE_T {
  public final static WT5001_OPCODE_T NONE = new WT5001_OPCODE_T("NONE", javaupm_wt5001JNI.WT5001_NONE_get());
  public final static WT5001_OPCODE_T PLAY_SD = new WT5001_OPCODE_T("PLAY_SD", javaupm_wt5001JNI.WT5001_PLAY_SD_get());
  public final static WT5001_OPCODE_T PLAY_SPI = new WT5001_OPCODE_T("PLAY_SPI", javaupm_wt5001JNI.WT5001_PLAY_SPI_get());
  public final static WT5001_OPCODE_T PLAY_UDISK = new WT5001_OPCODE_T("PLAY_UDISK", javaupm_wt5001JNI.WT5001_PLAY_UDISK_get());
  public final static WT5001_OPCODE_T PAUSE = new WT5001_OPCODE_T("PAUSE", javaupm_wt5001JNI.WT5001_PAUSE_get());
  public final static WT5001_OPCODE_T STOP = new WT5001_OPCODE_T("STOP", javaupm_wt5001JNI.WT5001_STOP_get());
  public final static WT5001_OPCODE_T NEXT = new WT5001_OPCODE_T("NEXT", javaupm_wt5001JNI.WT5001_NEXT_get());
  public final static WT5001_OPCODE_T PREVIOUS = new WT5001_OPCODE_T("PREVIOUS", javaupm_wt5001JNI.WT5001_PREVIOUS_get());
  public final static WT5001_OPCODE_T SET_VOLUME = new WT5001_OPCODE_T("SET_VOLUME", javaupm_wt5001JNI.WT5001_SET_VOLUME_get());
  public final static WT5001_OPCODE_T QUEUE = new WT5001_OPCODE_T("QUEUE", javaupm_wt5001JNI.WT5001_QUEUE_get());
  public final static WT5001_OPCODE_T PLAY_MODE = new WT5001_OPCODE_T("PLAY_MODE", javaupm_wt5001JNI.WT5001_PLAY_MODE_get());
  public final static WT5001_OPCODE_T COPY_SD2FLASH = new WT5001_OPCODE_T("COPY_SD2FLASH", javaupm_wt5001JNI.WT5001_COPY_SD2FLASH_get());
  public final static WT5001_OPCODE_T COPY_UDISK2FLASH = new WT5001_OPCODE_T("COPY_UDISK2FLASH", javaupm_wt5001JNI.WT5001_COPY_UDISK2FLASH_get());
  public final static WT5001_OPCODE_T INSERT_SONG = new WT5001_OPCODE_T("INSERT_SONG", javaupm_wt5001JNI.WT5001_INSERT_SONG_get());
  public final static WT5001_OPCODE_T SET_DATE = new WT5001_OPCODE_T("SET_DATE", javaupm_wt5001JNI.WT5001_SET_DATE_get());
  public final static WT5001_OPCODE_T SET_TIME = new WT5001_OPCODE_T("SET_TIME", javaupm_wt5001JNI.WT5001_SET_TIME_get());
  public final static WT5001_OPCODE_T SET_ALARM = new WT5001_OPCODE_T("SET_ALARM", javaupm_wt5001JNI.WT5001_SET_ALARM_get());
  public final static WT5001_OPCODE_T SET_ALARM_DUR = new WT5001_OPCODE_T("SET_ALARM_DUR", javaupm_wt5001JNI.WT5001_SET_ALARM_DUR_get());
  public final static WT5001_OPCODE_T CLEAR_ALARM = new WT5001_OPCODE_T("CLEAR_ALARM", javaupm_wt5001JNI.WT5001_CLEAR_ALARM_get());
  public final static WT5001_OPCODE_T CLEAR_ALARM_DUR = new WT5001_OPCODE_T("CLEAR_ALARM_DUR", javaupm_wt5001JNI.WT5001_CLEAR_ALARM_DUR_get());
  public final static WT5001_OPCODE_T READ_VOLUME = new WT5001_OPCODE_T("READ_VOLUME", javaupm_wt5001JNI.WT5001_READ_VOLUME_get());
  public final static WT5001_OPCODE_T READ_PLAY_STATE = new WT5001_OPCODE_T("READ_PLAY_STATE", javaupm_wt5001JNI.WT5001_READ_PLAY_STATE_get());
  public final static WT5001_OPCODE_T READ_SPI_NUMF = new WT5001_OPCODE_T("READ_SPI_NUMF", javaupm_wt5001JNI.WT5001_READ_SPI_NUMF_get());
  public final static WT5001_OPCODE_T READ_SD_NUMF = new WT5001_OPCODE_T("READ_SD_NUMF", javaupm_wt5001JNI.WT5001_READ_SD_NUMF_get());
  public final static WT5001_OPCODE_T READ_UDISK_NUMF = new WT5001_OPCODE_T("READ_UDISK_NUMF", javaupm_wt5001JNI.WT5001_READ_UDISK_NUMF_get());
  public final static WT5001_OPCODE_T READ_CUR_FNAME = new WT5001_OPCODE_T("READ_CUR_FNAME", javaupm_wt5001JNI.WT5001_READ_CUR_FNAME_get());
  public final static WT5001_OPCODE_T READ_CF_CHAR = new WT5001_OPCODE_T("READ_CF_CHAR", javaupm_wt5001JNI.WT5001_READ_CF_CHAR_get());
  public final static WT5001_OPCODE_T READ_DATE = new WT5001_OPCODE_T("READ_DATE", javaupm_wt5001JNI.WT5001_READ_DATE_get());
  public final static WT5001_OPCODE_T READ_TIME = new WT5001_OPCODE_T("READ_TIME", javaupm_wt5001JNI.WT5001_READ_TIME_get());

  /**
   * The int that crosses into native code, as checkResponse passes it.
   */
  public final int swigValue() {
    return value;
  }

  public String toString() {
    return name;
  }

  /**
   * Tries the constant at index value first, which hits when a value equals its position in
   * allValues. Otherwise it scans all constants in order and returns the first match, so with
   * duplicate values the earlier constant wins. A negative value skips the index test and goes
   * straight to the scan. A value matched by no constant throws IllegalArgumentException.
   */
  public static WT5001_OPCODE_T swigToEnum(int value) {
    if ((value < allValues.length) && (value >= 0) && (allValues[value].value == value))
      return allValues[value];
    for (int i = 0; i < allValues.length; i ++) {
      if (allValues[i].value == value)
        return allValues[i];
    }
    throw new IllegalArgumentException("No enum " + WT5001_OPCODE_T.class + " with value "
         + value);
  }

  /**
   * Counter-based constructor: takes the current nextValue and advances it.
   */
  private WT5001_OPCODE_T(String name) {
    this.name = name;
    this.value = nextValue++;
  }

  /**
   * Explicit-value constructor. It sets nextValue to value+1 so that a following counter-based
   * constant would continue from it.
   */
  private WT5001_OPCODE_T(String name, int value) {
    this.name = name; this.value = value; this.nextValue = value+1;
  }

  /**
   * Makes a constant that shares another constant's value and continues the counter after it.
   */
  private WT5001_OPCODE_T(String name, WT5001_OPCODE_T enumValue) {
    this.name = name; this.value = enumValue.value; this.nextValue = this.value+1;
  }

  private final int value;
  private final String name;
  /**
   * Must list the constants in declaration order and come after them. Static fields initialize in
   * text order, so an earlier declaration would hold nulls.
   */
  private static WT5001_OPCODE_T[] allValues = { NONE, PLAY_SD, PLAY_SPI, PLAY_UDISK, PAUSE, STOP, NEXT, PREVIOUS, SET_VOLUME, QUEUE, PLAY_MODE, COPY_SD2FLASH, COPY_UDISK2FLASH, INSERT_SONG, SET_DATE, SET_TIME, SET_ALARM, SET_ALARM_DUR, CLEAR_ALARM, CLEAR_ALARM_DUR, READ_VOLUME, READ_PLAY_STATE, READ_SPI_NUMF, READ_SD_NUMF, READ_UDISK_NUMF, READ_CUR_FNAME, READ_CF_CHAR, READ_DATE, READ_TIME };

  private static int nextValue = 0;
}
/**
 * Same pattern as the opcode constants, for the modes that setPlayMode passes, with values again
 * read from native getters.
 */
public final static class WT5001_PLAYMODE_T {
  public final static WT5001_PLAYMODE_T NORMAL = new WT5001_PLAYMODE_T("NORMAL", javaupm_wt5001JNI.WT5001_NORMAL_get());
  public final static WT5001_PLAYMODE_T SINGLE_REPEAT = new WT5001_PLAYMODE_T("SINGLE_REPEAT", javaupm_wt5001JNI.WT5001_SINGLE_REPEAT_get());
  public final static WT5001_PLAYMODE_T ALL_REPEAT = new WT5001_PLAYMODE_T("ALL_REPEAT", javaupm_wt5001JNI.WT5001_ALL_REPEAT_get());
  public final static WT5001_PLAYMODE_T RANDOM = new WT5001_PLAYMODE_T("RANDOM", javaupm_wt5001JNI.WT5001_RANDOM_get());

  public final int swigValue() {
    return value;
  }

  public String toString() {
    return name;
  }

  public static WT5001_PLAYMODE_T swigToEnum(int value) {
    if ((value < allValues.length) && (value >= 0) && (allValues[value].value == value))
      return allValues[value];
    for (int i = 0; i < allValues.length; i ++) {
      if (allValues[i].value == value)
        return allValues[i];
    }
    throw new IllegalArgumentException("No enum " + WT5001_PLAYMODE_T.class + " with value "
         + value);
  }

  private WT5001_PLAYMODE_T(String name) {
    this.name = name;
    this.value = nextValue++;
  }

  private WT5001_PLAYMODE_T(String name, int value) {
    this.name = name; this.value = value; this.nextValue = value+1;
  }

  private WT5001_PLAYMODE_T(String name, WT5001_PLAYMODE_T enumValue) {
    this.name = name; this.value = enumValue.value; this.nextValue = this.value+1;
  }

  private final int value;
  private final String name;
  private static WT5001_PLAYMODE_T[] allValues = { NORMAL, SINGLE_REPEAT, ALL_REPEAT, RANDOM };

  private static int nextValue = 0;
}
/**
 * Play sources used by play and getNumFiles. Unlike the other two sets, their values come from the
 * counter constructor. The constants are built while nextValue still has its default 0, so SD is
 * 0, SPI is 1 and UDISK is 2, and swigToEnum(1) returns SPI straight from the index test.
 */
public final static class WT5001_PLAYSOURCE_T {
  public final static WT5001_PLAYSOURCE_T SD = new WT5001_PLAYSOURCE_T("SD");
  public final static WT5001_PLAYSOURCE_T SPI = new WT5001_PLAYSOURCE_T("SPI");
  public final static WT5001_PLAYSOURCE_T UDISK = new WT5001_PLAYSOURCE_T("UDISK");

  public final int swigValue() {
    return value;
  }

  public String toString() {
    return name;
  }

  public static WT5001_PLAYSOURCE_T swigToEnum(int value) {
    if ((value < allValues.length) && (value >= 0) && (allValues[value].value == value))
      return allValues[value];
    for (int i = 0; i < allValues.length; i ++) {
      if (allValues[i].value == value)
        return allValues[i];
    }
    throw new IllegalArgumentException("No enum " + WT5001_PLAYSOURCE_T.class + " with value "
         + value);
  }

  private WT5001_PLAYSOURCE_T(String name) {
    this.name = name;
    this.value = nextValue++;
  }

  private WT5001_PLAYSOURCE_T(String name, int value) {
    this.name = name; this.value = value; this.nextValue = value+1;
  }

  private WT5001_PLAYSOURCE_T(String name, WT5001_PLAYSOURCE_T enumValue) {
    this.name = name; this.value = enumValue.value; this.nextValue = this.value+1;
  }

  private final int value;
  private final String name;
  private static WT5001_PLAYSOURCE_T[] allValues = { SD, SPI, UDISK };

  /**
   * Its initializer runs after the constants above, so it is 0 again once class initialization
   * finishes.
   */
  private static int nextValue = 0;
}
}
