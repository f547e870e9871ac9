package book;

import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.*;

/**
 * The jobs behind the serial check. The test itself unlocks the canvas, and the splash stays up, so
 * that only the test paints the canvas until a job puts it up.
 */
public class BookTest {
 Main main;
 MainCanvas canvas;

 @Before public void start() throws Exception {
  main = Host.start();
  canvas = main.canvas;
  canvas.unlocked = true;
 }

 Image paint() {
  Image im = Image.createImage(canvas.width, canvas.height);
  canvas.paint(im.getGraphics());
  return im;
 }

 @Test public void entryListMovesWithinItsIndexesAndDrawsTheTitle() {
  canvas.keyPressed(-3);
  assertEquals(0, canvas.index);
  canvas.keyPressed('6');
  canvas.keyPressed('H');
  assertEquals(2, canvas.index);
  assertEquals(2, canvas.focus);
  paint();
  assertEquals("Judul nomor 1", canvas.titleLines.elementAt(0));
  for (int i = 0; i < 140; i++) canvas.keyPressed(-4);
  assertEquals(133, canvas.index);
  assertEquals(canvas.visibleCount - 1, canvas.focus);
  assertEquals(134 - canvas.visibleCount, canvas.firstVisible);
  for (int i = 0; i < 140; i++) canvas.keyPressed('4');
  assertEquals(0, canvas.index);
  assertEquals(0, canvas.focus);
  assertEquals(0, canvas.firstVisible);
 }

 @Test public void readingLoadsDrawsScrollsAndGoesBack() throws Exception {
  canvas.keyPressed(-5);
  // "Loading..." is drawn in red across the middle, and the paint starts the loading thread
  Image im = paint();
  boolean red = false;
  for (int x = 17; x < canvas.width - 17; x++) red |= Host.pixel(im, x, canvas.height / 2) == 0xFF0000;
  assertTrue(red);
  for (int i = 0; i < 250 && canvas.loading; i++) Thread.sleep(20);
  assertEquals("aABC]", canvas.lines.elementAt(0));
  assertEquals("aVWX]", canvas.lines.elementAt(7));
  assertEquals("iTeks pembukaan ", canvas.lines.elementAt(8));
  assertEquals("ibuku ", canvas.lines.elementAt(9));
  // the first Arabic line starts at width-18: its first glyph's cell, the rightmost, comes from the black strip
  im = paint();
  assertEquals(0, Host.pixel(im, canvas.width - 18 - 5, 20));
  canvas.keyPressed('8');
  assertEquals(1, canvas.scrollOffset);
  canvas.keyPressed(-1);
  canvas.keyPressed(-1);
  assertEquals(0, canvas.scrollOffset);
  canvas.keyPressed(-7);
  assertTrue(canvas.listMode);
 }

 @Test public void searchOpensTheEntryAfterTheNumber() throws Exception {
  canvas.keyPressed('*');
  Host.await(canvas.searchForm);
  canvas.commandAction(canvas.okCommand, canvas.searchForm);
  assertSame(canvas.searchForm, main.display.getCurrent());
  canvas.searchField.setString("133");
  canvas.commandAction(canvas.okCommand, canvas.searchForm);
  assertEquals("Nomor index 0 sampai 132", ((Alert) Host.await(Alert.class)).getString());
  assertEquals(0, canvas.index);
  // the phone-number field also takes '*': the same alert, no crash
  main.display.setCurrent(canvas.searchForm);
  Host.await(canvas.searchForm);
  canvas.searchField.setString("4*");
  canvas.commandAction(canvas.okCommand, canvas.searchForm);
  assertEquals("Nomor index 0 sampai 132", ((Alert) Host.await(Alert.class)).getString());
  canvas.searchField.setString("4");
  canvas.commandAction(canvas.okCommand, canvas.searchForm);
  Host.await(canvas);
  assertEquals(5, canvas.index);
  main.display.setCurrent(canvas.searchForm);
  Host.await(canvas.searchForm);
  canvas.commandAction(canvas.cancelCommand, canvas.searchForm);
  Host.await(canvas);
 }

 @Test public void exitPromptReturnsOnTidakAndQuitsOnYa() throws Exception {
  canvas.keyPressed('3');
  ExitScreen prompt = (ExitScreen) Host.await(ExitScreen.class);
  Image im = Image.createImage(canvas.width, canvas.height);
  prompt.paint(im.getGraphics());
  assertEquals(Host.pixel(canvas.screenBuffer, 5, 5), Host.pixel(im, 5, 5));
  assertEquals(0xFF0000, Host.pixel(im, canvas.width / 2, canvas.height / 2));
  prompt.keyPressed('y');
  Host.await(canvas);
  canvas.keyPressed(-7);
  ((ExitScreen) Host.await(ExitScreen.class)).keyPressed(-6);
  assertNull(Main.instance);
 }

 @Test public void glyphStripIsDrawnRightToLeftWithGaps() {
  assertEquals(50, canvas.textRenderer.stringWidth("ABCD]", 0));
  Image im = Image.createImage(100, 40);
  canvas.textRenderer.drawString(im.getGraphics(), "AB]C", 90, 10);
  // cells of 10 from x=90 leftwards: A, B, the ']' gap, C, then nothing
  int[] expected = {0, 0, 0xFFFFFF, 0, 0xFFFFFF};
  for (int i = 0; i < expected.length; i++) assertEquals(expected[i], Host.pixel(im, 85 - 10 * i, 15));
  assertEquals(0xFFFFFF, Host.pixel(im, 85, 9));
 }

 @Test public void textWrapperBreaksOnOverflowAndOnForcedBreaks() {
  Vector lines = canvas.wrapper.wrap("aABC]DEFG]HI]|", 100);
  assertEquals("[aABC]DEFG], aHI]]", lines.toString());
  lines = canvas.wrapper.wrap("aAB]^CD]|ione \ntwo |", 100);
  assertEquals("[aAB], aCD], ione , itwo ]", lines.toString());
  // a single token, and a last token without its ']' or space, end at the segment's end
  assertEquals("[aAB], ione two]", canvas.wrapper.wrap("aAB]|ione two|", 100).toString());
 }

 @Test public void titleWrapperTagsLinesWithTheirMarker() {
  // a newline clears the tag; a marker tags the line its word lands on; overflow keeps the tag
  assertEquals("[#a , b]", small().wrap("#a \nb", 200).toString());
  assertEquals("[~a b c ]", small().wrap("a ~b c ", 200).toString());
  TitleWrapper wrapper = small();
  assertEquals("[a , |a , |a ]", wrapper.wrap("a |a a ", wrapper.stringWidth("a ")).toString());
  assertEquals("[a]", small().wrap("a", 200).toString());
  assertEquals("[]", small().wrap("", 200).toString());
 }

 static TitleWrapper small() {
  TitleWrapper wrapper = new TitleWrapper();
  wrapper.setFont(0);
  return wrapper;
 }
}
