package evolution.pdf;

import com.lowagie.text.Document;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfWriter;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.FileReader;

public class Convertir {
  public String NamePdf = new String();
  public String[] NameJpg = new String[5000];
  public int countPages = 1;
  public float[][] Posx = new float[500][1000];
  public float[][] Posy = new float[500][1000];
  public String[][] Txts = new String[500][5000];
  public int[][] Lfnt = new int[500][1000];
  public int LfntDefecto = 10;
  public int[] countTxts = new int[5000];
  public String FontType = BaseFont.HELVETICA;
  public int scalePercent = 80;

  // ======================================================================
  //                          METODOS PRINCIPALES
  // ======================================================================

  // Metodo para armar el pdf:
  // recorre todas las paginas (countPages) y:
  // inserta la imagen del pdf, las variables y los textos en determinadas posiciones
  public int ConvertToPdf() {
    Document document = new Document(PageSize.A4, 50, 50, 50, 50);

    try {
      PdfWriter writer = PdfWriter.getInstance(document, new FileOutputStream(NamePdf));

      document.open();

      for (int p = 0; p < countPages; p++) {
        // NameJpg must hold an image path for every page below countPages.
        Image img = Image.getInstance(NameJpg[p]);
        img.setAlignment(3);
        img.scalePercent(scalePercent);
        document.add(img);

        BaseFont bf = BaseFont.createFont(FontType, BaseFont.CP1252, BaseFont.NOT_EMBEDDED);
        PdfContentByte cb = writer.getDirectContent();
        cb.stroke();

        cb.beginText();
        for (int j = 0; j < countTxts[p]; j++) {

          // Null slots are skipped but still count toward countTxts[p].
          if (Txts[p][j] != null) {
            // A size of 0 means unset. The default is written back into Lfnt, so later runs see it
            // as set.
            if (Lfnt[p][j] == 0) {
              Lfnt[p][j] = LfntDefecto;
            }

            cb.setFontAndSize(bf, Lfnt[p][j]);
            cb.setTextMatrix(Posx[p][j], Posy[p][j]);
            cb.showText(Txts[p][j]);
          }
        }
        cb.endText();
        document.newPage();
      }

      document.close();
      return 1;
    }
    catch (Exception e) {
      System.err.println(e.getMessage());
      return 0;
    }
  }

  /**
   * This is a void method, not a constructor, and calling it has no effect.
   */
  public void Convertir() {
  }

  // ======================================================================
  //                      METODOS SECUNDARIOS
  // ======================================================================

  // Funcion para duplicar una pagina:
  // La página con indice start queda duplicada en el indice end
  public void DuplicatePages(int start, int end) {
    try {
      // Copies slots 0 through countTxts[start] inclusive, so for a count of 3 the slots 0 to 3
      // are copied.
      for (int j = 0; j <= countTxts[start]; j++) {
        Posx[end][j] = Posx[start][j];
        Posy[end][j] = Posy[start][j];
        Txts[end][j] = Txts[start][j];
        Lfnt[end][j] = Lfnt[start][j];
      }

      countTxts[end] = countTxts[start];
      NameJpg[end] = NameJpg[start];
      // countPages only grows, so the copied page is also rendered by ConvertToPdf when end lies
      // past the last page.
      if (countPages <= end) {
        countPages = end + 1;
      }
    }
    catch (Exception e) {
      System.err.println(e.getMessage());
    }
  }

  // Método para enlazar las posiciones de los textos a su variable correspondiente,
  // archivo de entrada predeterminado.
  // Cada registro ocupa cinco lineas: (sin uso), pagina, indice, x, y
  public synchronized void SetPositions(String archivo) throws Exception {
    String sinUso, pagina, indice, x, y, paginaActual;
    int i;
    BufferedReader b = new BufferedReader(new FileReader(archivo));
    sinUso = b.readLine();
    pagina = b.readLine();
    indice = b.readLine();
    x = b.readLine();
    y = b.readLine();
    // Page numbers read from the file must be below 500, the size of this array.
    int[] cant = new int[500];

    for (i = 0; i < countPages; i++) {
      cant[i] = 0;
    }

    // A trailing record with fewer than five lines is ignored.
    while ( (x != null) && (y != null) && (sinUso != null) && (pagina != null) && (indice != null)) {
      paginaActual = pagina;
      Posx[Integer.parseInt(paginaActual)][Integer.parseInt(indice)] = Float.parseFloat(x);
      Posy[Integer.parseInt(paginaActual)][Integer.parseInt(indice)] = Float.parseFloat(y);
      sinUso = b.readLine();
      pagina = b.readLine();
      indice = b.readLine();
      x = b.readLine();
      y = b.readLine();

      // Uses the page saved before the next record was read. The counter holds the number of
      // records per page, not the highest index, so indices must run from 0 without gaps for
      // ConvertToPdf to reach them all.
      cant[Integer.parseInt(paginaActual)]++;
    }
    b.close();

    // Only pages below countPages get their counts, so countPages must be set before this is
    // called. SetVariables overwrites the same countTxts, so whichever of the two runs last
    // decides the count.
    for (i = 0; i < countPages; i++) {
      countTxts[i] = cant[i];
    }

  }

  // Llama al metodo SetPositions para asignar las posiciones de los textos
  // a sus variables correspondientes (Detalle)
  public void SetPositionsDET() {
    try {
      SetPositions("PDFConsolidarDetalle.map");
    }
    catch (Exception e) {
      System.err.println(e.getMessage());
    }
  }

  // Llama al metodo SetPositions para asignar las posiciones de los textos
  // a sus variables correspondientes (Resumen)
  public void SetPositionsRC() {
    try {
      SetPositions("PDFConsolidarResumen.map");
    }
    catch (Exception e) {
      System.err.println(e.getMessage());
    }
  }

  // Llama al metodo SetPositions para asignar las posiciones de los textos
  // a sus variables correspondientes (Ultimos)
  public void SetPositionsULT() {
    try {
      SetPositions("PDFConsolidarUltimos.map");
    }
    catch (Exception e) {
      System.err.println(e.getMessage());
    }
  }

  // Metodo que lee el archivo que carga las reemplazadores, lo acomoda
  // a traves de un String auxiliar y lo distribuye en la matriz.
  // Cada registro ocupa cuatro lineas: (sin uso), pagina, indice, texto
  public synchronized void SetVariables(String archivo) throws Exception {
    String paginaActual;
    String indice;
    String texto;
    String sinUso;
    String pagina;
    int i;
    BufferedReader b = new BufferedReader(new FileReader(archivo));
    sinUso = b.readLine();
    pagina = b.readLine();
    indice = b.readLine();
    texto = b.readLine();

    int[] cant = new int[500];
    for (i = 0; i < countPages; i++) {
      cant[i] = 0;
    }
    // A trailing record with fewer than four lines is ignored.
    while ( (texto != null) && (sinUso != null) && (pagina != null) && (indice != null)) {
      paginaActual = pagina;
      Txts[Integer.parseInt(paginaActual)][Integer.parseInt(indice)] = texto;
      sinUso = b.readLine();
      pagina = b.readLine();
      indice = b.readLine();
      texto = b.readLine();
      cant[Integer.parseInt(paginaActual)]++;
    }
    b.close();
    // Overwrites the counts left by SetPositions for every page below countPages.
    for (i = 0; i < countPages; i++) {
      countTxts[i] = cant[i];
    }
  }

  // Llama al metodo SetVariables para asignar las variables reemplazadoras
  // a sus correspondientes en la matriz (Detalle)
  public void SetVariablesDET() {
    try {
      SetVariables("PDFConsolidarDetalle.var");
    }
    catch (Exception e) {
      System.err.println(e.getMessage());
    }
  }

  // Llama al metodo SetVariables para asignar las variables reemplazadoras
  // a sus correspondientes en la matriz (Resumen)
  public void SetVariablesRC() {
    try {
      SetVariables("PDFConsolidarResumen.var");
    }
    catch (Exception e) {
      System.err.println(e.getMessage());
    }
  }

  // Llama al metodo SetVariables para asignar las variables reemplazadoras
  // a sus correspondientes en la matriz (Ultimos)
  public void SetVariablesULT() {
    try {
      SetVariables("PDFConsolidarUltimos.var");
    }
    catch (Exception e) {
      System.err.println(e.getMessage());
    }
  }

  // Funcion que ajusta el String auxiliar utilizado en el replazo de las variables
  // rellenando con blancos antes de la variable proporcional al valor de la columna
  public String strFormat(String str, int l) {
    String ret = new String();
    try {
      String blanco = new String();
      // Adds two spaces per missing character. For example, "42" with l = 5 becomes six spaces
      // followed by "42". Nothing is added when str is already l or more characters long.
      for (int i = 0; i < (l - str.length()); i++) {
        blanco = blanco + "  ";
      }
      ret = blanco + str;
    }
    catch (Exception e) {
      System.err.println(e.getMessage());
    }
    return ret;
  }

  // Funcion que ajusta el String auxiliar utilizado en el replazo de las variables
  // rellenando con guiones despues de la variable proporcional al valor de la columna
  public String str_FormatLeft(String str, int l) {
    String ret = new String();
    try {
      String guiones = new String();
      // For example, "ab" with l = 4 becomes "ab--".
      for (int i = 0; i < (l - str.length()); i++) {
        guiones = guiones + "-";
      }
      ret = str + guiones;
    }
    catch (Exception e) {
      System.err.println(e.getMessage());
    }
    return ret;
  }
}

/*
 COMO INICIALIZAR
   1)  definir el nombre de los jpg (array de String) y del pdf ()
   2) defino para cada pagina, la cantidad de cadenas que quiero colocar
   3) defino para cada cadena, la posicion y la letra que quiero colocar
   4) tambien tengo una funcion para copiar una pagina anterior a una pagina siguiente
   cosa de no repetir las instrucciones que escribi antes
 */
