package obdevel;

import static org.junit.jupiter.api.Assertions.*;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Runs the library against the device's stand-in on target/tty0, with WT5001_TTY=target/tty as the
 * pom sets it. The stand-in holds 3 files on SD, 2 on SPI and 1 on UDISK.
 */
class WT5001Test {
  private Process device;
  private WT5001 player;

  @BeforeEach
  void start() throws Exception {
    device = new ProcessBuilder("target/wt5001-device", "target/tty0", "3", "2", "1").start();
    // the stand-in prints its link once it is there
    assertNotNull(new BufferedReader(new InputStreamReader(device.getInputStream())).readLine());
    player = new WT5001(javaupm_wt5001.getWT5001_DEFAULT_UART());
  }

  @AfterEach
  void end() throws Exception {
    player.delete();
    device.destroy();
    device.waitFor();
  }

  @Test
  void opensAndReleasesAPlayer() {
    player.delete();
    player.delete();
    RuntimeException e = assertThrows(RuntimeException.class, () -> new WT5001(5));
    assertTrue(e.getMessage().contains("target/tty5"), e.getMessage());
  }

  @Test
  void setsTheLineUp() {
    assertTrue(player.setupTty(javaupm_wt5001.getInt_B9600()));
    assertTrue(player.setupTty());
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
    assertFalse(player.dataAvailable(100));
    byte[] stop = {0x7E, 0x02, (byte) 0xA4, 0x7E};
    assertEquals(4, player.writeData(stop));
    assertTrue(player.dataAvailable(1000));
    byte[] reply = new byte[8];
    assertEquals(1, player.readData(reply));
    assertEquals((byte) 0xA4, reply[0]);

    player.writeData(stop);
    assertTrue(player.checkResponse(WT5001.WT5001_OPCODE_T.STOP));
    // a wrong END is refused with 0x00
    player.writeData(new byte[] {0x7E, 0x02, (byte) 0xA4, 0x00});
    assertFalse(player.checkResponse(WT5001.WT5001_OPCODE_T.STOP));
  }

  @Test
  void givesCodesAndFacts() {
    assertEquals(System.getProperty("project.version"), javaupm_wt5001.getVersion());
    assertEquals(0, javaupm_wt5001.getWT5001_DEFAULT_UART());
    assertEquals(31, javaupm_wt5001.getWT5001_MAX_VOLUME());
    assertEquals(0x7E, javaupm_wt5001.getWT5001_START());
    assertEquals(0x7E, javaupm_wt5001.getWT5001_END());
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
    assertEquals(WT5001.WT5001_PLAYSOURCE_T.UDISK, WT5001.WT5001_PLAYSOURCE_T.swigToEnum(2));
    assertEquals(1, WT5001.WT5001_PLAYSOURCE_T.SPI.swigValue());
    assertEquals("SD", WT5001.WT5001_PLAYSOURCE_T.SD.toString());
    assertThrows(IllegalArgumentException.class, () -> WT5001.WT5001_OPCODE_T.swigToEnum(0x99));
    assertThrows(IllegalArgumentException.class, () -> WT5001.WT5001_PLAYMODE_T.swigToEnum(4));
    assertThrows(IllegalArgumentException.class, () -> WT5001.WT5001_PLAYSOURCE_T.swigToEnum(-1));
  }
}
