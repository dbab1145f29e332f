package evolution.pdf;

// Ejemplo de uso de Convertir: arma un pdf con la imagen dada en cada pagina,
// los textos del archivo .var y sus posiciones del archivo .map.
// Uso: Ejemplo <pdf> <jpg> <var> <map> [paginas]
public class Ejemplo {
  /**
   * The optional fifth argument sets the page count, and every page reuses the single image given.
   */
  public static void main(String[] args) throws Exception {
    Convertir c = new Convertir();
    c.NamePdf = args[0];
    c.countPages = (args.length > 4) ? Integer.parseInt(args[4]) : 1;
    for (int p = 0; p < c.countPages; p++) {
      c.NameJpg[p] = args[1];
    }
    c.SetVariables(args[2]);
    c.SetPositions(args[3]);

    if (c.ConvertToPdf() == 1) {
      System.out.println("PDF escrito: " + c.NamePdf);
    }
    else {
      System.out.println("No se pudo escribir el PDF");
      // A nonzero exit status lets a calling script detect the failure.
      System.exit(1);
    }
  }
}
