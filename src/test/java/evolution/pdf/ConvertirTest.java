/*
 * Tests Convertir by filling its public per-page arrays (image names, texts, positions, font sizes
 * and counts) and then calling its methods. The PDF that ConvertToPdf writes is read back with
 * PdfReader and PdfTextExtractor. Other tests load .var and .map files from a temporary folder or
 * the working directory, copy one page onto another, and pad column values. The TemporaryFolder
 * rule gives each test a fresh directory that JUnit deletes afterwards.
 */
package evolution.pdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ConvertirTest {
  @Rule
  public TemporaryFolder carpeta = new TemporaryFolder();

  @Test
  public void armaUnaPaginaPorImagenConSusTextos() throws Exception {
    File jpg = carpeta.newFile("forma.jpg");
    // A blank 200x200 JPEG is enough because the image's content is never checked.
    ImageIO.write(new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB), "jpg", jpg);
    Convertir c = new Convertir();
    c.NamePdf = carpeta.getRoot() + "/salida.pdf";
    c.NameJpg[0] = jpg.getPath();
    c.NameJpg[1] = jpg.getPath();
    c.countPages = 2;
    c.Txts[0][0] = "Primera";
    c.Posx[0][0] = 100;
    c.Posy[0][0] = 700;
    c.Lfnt[0][0] = 20;
    c.Txts[1][0] = "Segunda";
    c.Posx[1][0] = 100;
    c.Posy[1][0] = 600;
    c.countTxts[0] = 1;
    // Page 2 has a count of 2 but only slot 0 is filled, and Lfnt[1][0] is never set. The later
    // checks still expect its text, and expect a Tf operator with LfntDefecto as the size.
    c.countTxts[1] = 2;
    assertEquals(1, c.ConvertToPdf());

    PdfReader r = new PdfReader(c.NamePdf);
    PdfTextExtractor t = new PdfTextExtractor(r);
    assertEquals(2, r.getNumberOfPages());
    assertTrue(t.getTextFromPage(1).contains("Primera"));
    assertFalse(t.getTextFromPage(1).contains("Segunda"));
    assertTrue(t.getTextFromPage(2).contains("Segunda"));
    // The raw content stream must hold "20 Tf", which shows that each text's own font size was
    // applied.
    assertTrue(new String(r.getPageContent(1)).contains(" 20 Tf"));
    assertTrue(new String(r.getPageContent(2)).contains(" " + c.LfntDefecto + " Tf"));

    // Pointing one page at a missing image must make ConvertToPdf return 0 instead of throwing.
    c.NameJpg[1] = carpeta.getRoot() + "/falta.jpg";
    assertEquals(0, c.ConvertToPdf());
  }

  @Test
  public void cargaTextosYPosicionesDeArchivos() throws Exception {
    File var = carpeta.newFile("datos.var");
    // Each .var record takes four lines: a label, the page, the text slot and the text. So page 0
    // gets two texts and page 1 gets one.
    Files.writeString(var.toPath(), "a\n0\n0\nUno\nb\n0\n1\nDos\nc\n1\n0\nTres\n");
    File map = carpeta.newFile("datos.map");
    // Each .map record takes five lines: a label, the page, the slot, x and y. A decimal such as
    // 50.5 must load as a float.
    Files.writeString(map.toPath(), "a\n0\n0\n10\n20\nb\n0\n1\n30\n40\nc\n1\n0\n50.5\n60\n");
    Convertir c = new Convertir();
    c.countPages = 2;
    c.SetVariables(var.getPath());
    assertEquals("Dos", c.Txts[0][1]);
    assertEquals("Tres", c.Txts[1][0]);
    assertEquals(2, c.countTxts[0]);
    assertEquals(1, c.countTxts[1]);

    // The count is zeroed first so the next checks show SetPositions sets it again from the map:
    // slots 0 and 1 on page 0 give 2.
    c.countTxts[0] = 0;
    c.SetPositions(map.getPath());
    assertEquals(30f, c.Posx[0][1], 0);
    assertEquals(40f, c.Posy[0][1], 0);
    assertEquals(50.5f, c.Posx[1][0], 0);
    assertEquals(2, c.countTxts[0]);
    assertEquals(1, c.countTxts[1]);
  }

  @Test
  public void presetsCarganDelDirectorioDeTrabajo() throws Exception {
    Convertir c = new Convertir();
    Runnable[][] presets = {{c::SetVariablesDET, c::SetPositionsDET},
      {c::SetVariablesRC, c::SetPositionsRC}, {c::SetVariablesULT, c::SetPositionsULT}};
    String[] nombres = {"Detalle", "Resumen", "Ultimos"};
    for (int n = 0; n < 3; n++) {
      // The presets read fixed names in the working directory, such as PDFConsolidarDetalle.var
      // and PDFConsolidarDetalle.map.
      Path var = Paths.get("PDFConsolidar" + nombres[n] + ".var");
      Path map = Paths.get("PDFConsolidar" + nombres[n] + ".map");
      Files.deleteIfExists(var);
      Files.deleteIfExists(map);
      // With both files deleted, running a preset must leave the earlier text and count unchanged.
      String texto = c.Txts[0][0];
      int cuenta = c.countTxts[0];
      presets[n][0].run();
      presets[n][1].run();
      assertEquals(texto, c.Txts[0][0]);
      assertEquals(cuenta, c.countTxts[0]);

      Files.writeString(var, "-\n0\n0\n" + nombres[n] + "\n");
      // Using n + 1 gives each preset a different x (1, 2 or 3), so a preset that read another
      // preset's map would fail.
      Files.writeString(map, "-\n0\n0\n" + (n + 1) + "\n5\n");
      presets[n][0].run();
      presets[n][1].run();
      assertEquals(nombres[n], c.Txts[0][0]);
      assertEquals(n + 1, c.Posx[0][0], 0);
      assertEquals(5f, c.Posy[0][0], 0);
      assertEquals(1, c.countTxts[0]);
    }
  }

  @Test
  public void duplicaUnaPagina() {
    Convertir c = new Convertir();
    c.NameJpg[0] = "forma.jpg";
    c.Txts[0][0] = "Uno";
    c.Posx[0][0] = 10;
    c.Posy[0][0] = 20;
    c.Lfnt[0][0] = 20;
    c.countTxts[0] = 1;
    // Copies every field of page 0 into page 2, and countPages must then be 3, one past the
    // target.
    c.DuplicatePages(0, 2);
    assertEquals("Uno", c.Txts[2][0]);
    assertEquals(10f, c.Posx[2][0], 0);
    assertEquals(20f, c.Posy[2][0], 0);
    assertEquals(20, c.Lfnt[2][0]);
    assertEquals("forma.jpg", c.NameJpg[2]);
    assertEquals(1, c.countTxts[2]);
    assertEquals(3, c.countPages);

    // Copying into a page that is already counted leaves countPages at 3.
    c.DuplicatePages(2, 1);
    assertEquals(3, c.countPages);
  }

  @Test
  public void rellenaValoresDeColumna() {
    Convertir c = new Convertir();
    // A value two characters short gets four leading spaces from strFormat and two trailing dashes
    // from str_FormatLeft. A value that already fills the width comes back unchanged.
    assertEquals("    12", c.strFormat("12", 4));
    assertEquals("12--", c.str_FormatLeft("12", 4));
    assertEquals("1234", c.strFormat("1234", 4));
    assertEquals("1234", c.str_FormatLeft("1234", 4));
  }
}
