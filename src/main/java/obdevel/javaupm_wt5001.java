/*
 * Static accessors forward to native getters for library-wide values, and to a native global int
 * that is read and written through the int_B9600 pair.
 */
package obdevel;

public class javaupm_wt5001  {
  public static String getVersion() { return javaupm_wt5001JNI.getVersion(); }

  public static int getWT5001_DEFAULT_UART() { return javaupm_wt5001JNI.WT5001_DEFAULT_UART_get(); }

  public static int getWT5001_MAX_VOLUME() { return javaupm_wt5001JNI.WT5001_MAX_VOLUME_get(); }

  public static short getWT5001_START() { return javaupm_wt5001JNI.WT5001_START_get(); }

  public static short getWT5001_END() { return javaupm_wt5001JNI.WT5001_END_get(); }

  /**
   * Writes the native global. Each later getInt_B9600 call reads it back from native code rather
   * than from a Java copy.
   */
  public static void setInt_B9600(int value) { javaupm_wt5001JNI.int_B9600_set(value); }

  public static int getInt_B9600() { return javaupm_wt5001JNI.int_B9600_get(); }
}
