/*
 * Declares the native entry points that the wrappers call and loads the native library when the
 * class is first initialized, which happens on the first use from WT5001, its constant classes or
 * javaupm_wt5001. The _get methods return native constant values, new_WT5001 and delete_WT5001
 * create and free the native object, and each instance method takes the object's address followed
 * by the wrapper. If loading fails, the process ends before any native method here can be called.
 */
package obdevel;

public class javaupm_wt5001JNI {
  public final static native String getVersion();
  public final static native int WT5001_DEFAULT_UART_get();
  public final static native int WT5001_MAX_VOLUME_get();
  public final static native short WT5001_START_get();
  public final static native short WT5001_END_get();
  /**
   * Opcode values, read once by WT5001_OPCODE_T while its constants are built.
   */
  public final static native int WT5001_NONE_get();
  public final static native int WT5001_PLAY_SD_get();
  public final static native int WT5001_PLAY_SPI_get();
  public final static native int WT5001_PLAY_UDISK_get();
  public final static native int WT5001_PAUSE_get();
  public final static native int WT5001_STOP_get();
  public final static native int WT5001_NEXT_get();
  public final static native int WT5001_PREVIOUS_get();
  public final static native int WT5001_SET_VOLUME_get();
  public final static native int WT5001_QUEUE_get();
  public final static native int WT5001_PLAY_MODE_get();
  public final static native int WT5001_COPY_SD2FLASH_get();
  public final static native int WT5001_COPY_UDISK2FLASH_get();
  public final static native int WT5001_INSERT_SONG_get();
  public final static native int WT5001_SET_DATE_get();
  public final static native int WT5001_SET_TIME_get();
  public final static native int WT5001_SET_ALARM_get();
  public final static native int WT5001_SET_ALARM_DUR_get();
  public final static native int WT5001_CLEAR_ALARM_get();
  public final static native int WT5001_CLEAR_ALARM_DUR_get();
  public final static native int WT5001_READ_VOLUME_get();
  public final static native int WT5001_READ_PLAY_STATE_get();
  public final static native int WT5001_READ_SPI_NUMF_get();
  public final static native int WT5001_READ_SD_NUMF_get();
  public final static native int WT5001_READ_UDISK_NUMF_get();
  public final static native int WT5001_READ_CUR_FNAME_get();
  public final static native int WT5001_READ_CF_CHAR_get();
  public final static native int WT5001_READ_DATE_get();
  public final static native int WT5001_READ_TIME_get();
  /**
   * Play-mode values, read by WT5001_PLAYMODE_T during its initialization.
   */
  public final static native int WT5001_NORMAL_get();
  public final static native int WT5001_SINGLE_REPEAT_get();
  public final static native int WT5001_ALL_REPEAT_get();
  public final static native int WT5001_RANDOM_get();
  /**
   * Returns the address of a new native object built from the UART number. WT5001 stores that
   * address and owns the object.
   */
  public final static native long new_WT5001(int jarg1);
  /**
   * Frees the native object at the given address. WT5001.delete calls it at most once per owned
   * address.
   */
  public final static native void delete_WT5001(long jarg1);
  /**
   * Instance calls take the address and then the wrapper object, and the wrapper argument keeps it
   * reachable for the whole call.
   */
  public final static native boolean WT5001_dataAvailable(long jarg1, WT5001 jarg1_, long jarg2);
  public final static native int WT5001_readData(long jarg1, WT5001 jarg1_, byte[] jarg2);
  public final static native int WT5001_writeData(long jarg1, WT5001 jarg1_, byte[] jarg2);
  public final static native boolean WT5001_setupTty__SWIG_0(long jarg1, WT5001 jarg1_, int jarg2);
  public final static native boolean WT5001_setupTty__SWIG_1(long jarg1, WT5001 jarg1_);
  public final static native boolean WT5001_checkResponse(long jarg1, WT5001 jarg1_, int jarg2);
  public final static native boolean WT5001_play(long jarg1, WT5001 jarg1_, int jarg2, int jarg3);
  public final static native boolean WT5001_stop(long jarg1, WT5001 jarg1_);
  public final static native boolean WT5001_pause(long jarg1, WT5001 jarg1_);
  public final static native boolean WT5001_next(long jarg1, WT5001 jarg1_);
  public final static native boolean WT5001_previous(long jarg1, WT5001 jarg1_);
  public final static native boolean WT5001_setVolume(long jarg1, WT5001 jarg1_, short jarg2);
  public final static native boolean WT5001_queue(long jarg1, WT5001 jarg1_, int jarg2);
  public final static native boolean WT5001_setPlayMode(long jarg1, WT5001 jarg1_, int jarg2);
  public final static native boolean WT5001_insert(long jarg1, WT5001 jarg1_, int jarg2);
  public final static native boolean WT5001_setDate(long jarg1, WT5001 jarg1_, int jarg2, short jarg3, short jarg4);
  public final static native boolean WT5001_setTime(long jarg1, WT5001 jarg1_, short jarg2, short jarg3, short jarg4);
  public final static native boolean WT5001_setAlarm(long jarg1, WT5001 jarg1_, short jarg2, short jarg3, short jarg4);
  public final static native boolean WT5001_clearAlarm(long jarg1, WT5001 jarg1_);
  /**
   * These four may throw IOException from native code, and the Java wrappers simply declare it
   * onward.
   */
  public final static native short WT5001_getVolume(long jarg1, WT5001 jarg1_) throws java.io.IOException ;
  public final static native short WT5001_getPlayState(long jarg1, WT5001 jarg1_) throws java.io.IOException ;
  public final static native int WT5001_getNumFiles(long jarg1, WT5001 jarg1_, int jarg2) throws java.io.IOException ;
  public final static native int WT5001_getCurrentFile(long jarg1, WT5001 jarg1_) throws java.io.IOException ;
  public final static native boolean WT5001_getDate(long jarg1, WT5001 jarg1_, int[] jarg2, short[] jarg3, short[] jarg4);
  public final static native boolean WT5001_getTime(long jarg1, WT5001 jarg1_, short[] jarg2, short[] jarg3, short[] jarg4);
  /**
   * Setter and getter for the native global that javaupm_wt5001 exposes.
   */
  public final static native void int_B9600_set(int jarg1);
  public final static native int int_B9600_get();
  static {
    // Runs during class initialization, before any native method here can be invoked.
    // System.loadLibrary resolves the name through the platform's library path and naming rules.
    try {
        System.loadLibrary("javaupm_wt5001");
    } catch (UnsatisfiedLinkError e) {
      // On failure the error is printed and the JVM exits with status 1, so callers never receive
      // the UnsatisfiedLinkError and initialization never completes without the library.
      System.err.println("Native code library failed to load. \n" + e);
      System.exit(1);
    }
  }
}
