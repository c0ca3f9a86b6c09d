/*
 * Checks the WT5001 wrapper end to end against a device program that each test starts on
 * target/tty0 and that reports 3, 2 and 1 files for SD, SPI and UDISK. Each test gets a fresh
 * process and player. Setup blocks until the program prints its first line, and teardown releases
 * the player, then kills the process and waits for it so the next test can reopen the same link.
 * The tests cover raw frames, playback, volume clamping, queries failing on a wrong or absent
 * reply, clock and alarm, file counts and the enum code tables.
 */
package obdevel;

import static obdevel.WT5001.WT5001_PLAYSOURCE_T.*;
import static org.junit.jupiter.api.Assertions.*;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Runs the library against the device's stand-in on target/tty0, with WT5001_TTY=target/tty as the
 * pom sets it. The stand-in holds 3 files on SD, 2 on SPI and 1 on UDISK.
 */
class WT5001Test {
  /**
   * 0x7E serves as both START and END and 0xA4 is the STOP opcode, as givesCodesAndFacts asserts.
   */
  private static final byte[] STOP_FRAME = {0x7E, 0x02, (byte) 0xA4, 0x7E};
  private Process device;
  private WT5001 player;

  @BeforeEach
  void start() throws Exception {
    // The arguments are the link path followed by the file counts for SD, SPI and UDISK, in that
    // order.
    device = new ProcessBuilder("target/wt5001-device", "target/tty0", "3", "2", "1").start();
    // the stand-in prints its link once it is there
    assertNotNull(new BufferedReader(new InputStreamReader(device.getInputStream())).readLine());
    // The device path is built from WT5001_TTY plus the UART number, so UART 0 reaches
    // target/tty0, the link the program has just announced.
    player = new WT5001(javaupm_wt5001.getWT5001_DEFAULT_UART());
  }

  @AfterEach
  void end() throws Exception {
    // This runs even when a test has already deleted the player; opensAndReleasesAPlayer shows
    // that a repeated delete does not throw.
    player.delete();
    device.destroy();
    // Waiting for exit keeps the next test's device from starting while this one still holds
    // target/tty0.
    device.waitFor();
  }

  @Test
  void opensAndReleasesAPlayer() {
    player.delete();
    player.delete();
    // No device serves target/tty5, so the constructor throws, and its message names the path it
    // tried.
    RuntimeException e = assertThrows(RuntimeException.class, () -> new WT5001(5));
    assertTrue(e.getMessage().contains("target/tty5"), e.getMessage());
  }

  @Test
  void setsTheLineUp() {
    assertTrue(player.setupTty(javaupm_wt5001.getInt_B9600()));
    assertTrue(player.setupTty());
    // An arbitrary number that is not a speed constant makes setup fail rather than being passed
    // through.
    assertFalse(player.setupTty(12345));
    int b9600 = javaupm_wt5001.getInt_B9600();
    try {
      // setupTty() takes the global's current value
      javaupm_wt5001.setInt_B9600(12345);
      assertFalse(player.setupTty());
    } finally {
      javaupm_wt5001.setInt_B9600(b9600);
    }
  }

  @Test
  void exchangesRawFrames() {
    // Nothing has been sent yet, so no byte arrives within the short wait.
    assertFalse(player.dataAvailable(100));
    assertEquals(4, player.writeData(STOP_FRAME));
    assertTrue(player.dataAvailable(1000));
    byte[] reply = new byte[8];
    // The device answers the command with one byte, which is the opcode itself.
    assertEquals(1, player.readData(reply));
    assertEquals((byte) 0xA4, reply[0]);

    player.writeData(STOP_FRAME);
    // checkResponse reads the reply and compares it against the given opcode's value.
    assertTrue(player.checkResponse(WT5001.WT5001_OPCODE_T.STOP));
    // a wrong END is refused with 0x00
    player.writeData(new byte[] {0x7E, 0x02, (byte) 0xA4, 0x00});
    // The 0x00 reply does not match STOP, so the check fails.
    assertFalse(player.checkResponse(WT5001.WT5001_OPCODE_T.STOP));
  }

  @Test
  void playsPausesAndStops() throws Exception {
    assertTrue(player.play(SD, 2));
    // The observed state codes are 1 after play, 3 after pause and 2 after stop.
    assertEquals(1, player.getPlayState());
    assertEquals(2, player.getCurrentFile());
    assertTrue(player.next());
    assertEquals(3, player.getCurrentFile());
    assertTrue(player.previous());
    assertEquals(2, player.getCurrentFile());
    assertTrue(player.pause());
    assertEquals(3, player.getPlayState());
    assertTrue(player.stop());
    assertEquals(2, player.getPlayState());
    // UDISK holds one file
    assertFalse(player.play(UDISK, 2));
    assertTrue(player.play(UDISK, 1));
  }

  @Test
  void setsTheVolume() throws Exception {
    assertTrue(player.setVolume((short) 10));
    assertEquals(10, player.getVolume());
    // sent as MAX_VOLUME, which the module takes
    assertTrue(player.setVolume((short) 40));
    // 40 exceeds the maximum of 31, so the read-back gives 31.
    assertEquals(31, player.getVolume());
  }

  @Test
  void failsAQueryWithAWrongOrMissingAnswer() throws Exception {
    // the reply to a raw STOP comes first
    player.writeData(STOP_FRAME);
    // getVolume reads the pending STOP reply where it expects a volume answer and throws instead
    // of returning it.
    assertThrows(IOException.class, player::getVolume);
    device.destroy();
    device.waitFor();
    // With the device gone no answer comes, and a query throws while getTime returns false.
    assertThrows(IOException.class, player::getVolume);
    assertFalse(player.getTime(new short[1], new short[1], new short[1]));
  }

  @Test
  void queuesInsertsAndSetsTheMode() throws Exception {
    assertTrue(player.play(SPI, 1));
    // queue adds file 2 after the current one, and the next call below makes it current.
    assertTrue(player.queue(2));
    assertTrue(player.next());
    assertEquals(2, player.getCurrentFile());
    // insert makes file 1 current at once.
    assertTrue(player.insert(1));
    assertEquals(1, player.getCurrentFile());
    // SPI holds two files
    assertFalse(player.insert(3));
    assertTrue(player.setPlayMode(WT5001.WT5001_PLAYMODE_T.RANDOM));
  }

  @Test
  void setsAndReadsTheClock() {
    assertTrue(player.setDate(2026, (short) 12, (short) 17));
    int[] year = new int[1];
    short[] month = new short[1], day = new short[1];
    assertTrue(player.getDate(year, month, day));
    // Plain concatenation gives no zero padding, which the expected strings follow.
    assertEquals("2026-12-17", year[0] + "-" + month[0] + "-" + day[0]);
    assertTrue(player.setTime((short) 14, (short) 30, (short) 5));
    short[] hour = new short[1], min = new short[1], sec = new short[1];
    assertTrue(player.getTime(hour, min, sec));
    assertEquals("14:30:5", hour[0] + ":" + min[0] + ":" + sec[0]);
  }

  @Test
  void setsAndClearsTheAlarm() {
    assertTrue(player.setAlarm((short) 7, (short) 30, (short) 0));
    // Hour 24 lies outside a day, and setAlarm rejects it.
    assertFalse(player.setAlarm((short) 24, (short) 0, (short) 0));
    assertTrue(player.clearAlarm());
  }

  @Test
  void countsTheFilesOfEachMedium() throws Exception {
    assertEquals(3, player.getNumFiles(SD));
    assertEquals(2, player.getNumFiles(SPI));
    assertEquals(1, player.getNumFiles(UDISK));
  }

  @Test
  void givesCodesAndFacts() {
    // The reported version must equal the project.version system property given to the test run.
    assertEquals(System.getProperty("project.version"), javaupm_wt5001.getVersion());
    assertEquals(0, javaupm_wt5001.getWT5001_DEFAULT_UART());
    assertEquals(31, javaupm_wt5001.getWT5001_MAX_VOLUME());
    assertEquals(0x7E, javaupm_wt5001.getWT5001_START());
    assertEquals(0x7E, javaupm_wt5001.getWT5001_END());
    // The string alternates enum names and hex codes, and the loop checks that swigToEnum maps
    // each code back to its name.
    String[] opcodes = ("NONE 00 PLAY_SD A0 PLAY_SPI A1 PLAY_UDISK A2 PAUSE A3 STOP A4 NEXT A5"
        + " PREVIOUS A6 SET_VOLUME A7 QUEUE A8 PLAY_MODE A9 COPY_SD2FLASH AA COPY_UDISK2FLASH AB"
        + " INSERT_SONG AC SET_DATE B1 SET_TIME B2 SET_ALARM B3 SET_ALARM_DUR B4 CLEAR_ALARM B5"
        + " CLEAR_ALARM_DUR B6 READ_VOLUME C1 READ_PLAY_STATE C2 READ_SPI_NUMF C3 READ_SD_NUMF C4"
        + " READ_UDISK_NUMF C5 READ_CUR_FNAME C6 READ_CF_CHAR C7 READ_DATE D1 READ_TIME D2").split(" ");
    for (int i = 0; i < opcodes.length; i += 2)
      assertEquals(opcodes[i],
          WT5001.WT5001_OPCODE_T.swigToEnum(Integer.parseInt(opcodes[i + 1], 16)).toString());
    assertEquals(0xA4, WT5001.WT5001_OPCODE_T.STOP.swigValue());
    assertEquals(WT5001.WT5001_PLAYMODE_T.RANDOM, WT5001.WT5001_PLAYMODE_T.swigToEnum(3));
    assertEquals(1, WT5001.WT5001_PLAYMODE_T.SINGLE_REPEAT.swigValue());
    assertEquals("ALL_REPEAT", WT5001.WT5001_PLAYMODE_T.ALL_REPEAT.toString());
    assertEquals(UDISK, WT5001.WT5001_PLAYSOURCE_T.swigToEnum(2));
    assertEquals(1, SPI.swigValue());
    assertEquals("SD", SD.toString());
    // Codes without an enum constant throw IllegalArgumentException rather than returning null.
    assertThrows(IllegalArgumentException.class, () -> WT5001.WT5001_OPCODE_T.swigToEnum(0x99));
    assertThrows(IllegalArgumentException.class, () -> WT5001.WT5001_PLAYMODE_T.swigToEnum(4));
    assertThrows(IllegalArgumentException.class, () -> WT5001.WT5001_PLAYSOURCE_T.swigToEnum(-1));
  }
}
