/*
 * Drives a WT5001 module on the default UART: it configures the serial line, sets the volume and
 * starts file 1 from SD, then prints the play state, volume, current file and SD file count. It
 * skips to the next file, sets and reads back the clock, and finally stops playback and releases
 * the native player.
 */
import obdevel.WT5001;
import obdevel.javaupm_wt5001;

/**
 * Plays the first file of the SD card on a WT5001 and prints what the module reports back.
 */
public class WT5001Example {
  public static void main(String[] args) throws Exception {
    WT5001 player = new WT5001(javaupm_wt5001.getWT5001_DEFAULT_UART());
    player.setupTty();
    player.setVolume((short) 20);
    player.play(WT5001.WT5001_PLAYSOURCE_T.SD, 1);
    System.out.println("play state: " + player.getPlayState());
    System.out.println("volume: " + player.getVolume());
    System.out.println("current file: " + player.getCurrentFile());
    System.out.println("files on SD: " + player.getNumFiles(WT5001.WT5001_PLAYSOURCE_T.SD));
    player.next();
    System.out.println("after next: " + player.getCurrentFile());

    player.setDate(2026, (short) 12, (short) 17);
    player.setTime((short) 14, (short) 30, (short) 5);
    // getDate and getTime write their results into element 0 of one-element arrays and return
    // whether the read succeeded, so a failed read skips its print.
    int[] year = new int[1];
    short[] month = new short[1], day = new short[1];
    short[] hour = new short[1], min = new short[1], sec = new short[1];
    if (player.getDate(year, month, day))
      System.out.printf("date: %d-%02d-%02d%n", year[0], month[0], day[0]);
    if (player.getTime(hour, min, sec))
      System.out.printf("time: %02d:%02d:%02d%n", hour[0], min[0], sec[0]);

    player.stop();
    player.delete();
  }
}
