/*
 * Measures a string once with a font and render context. It keeps the string-bounds width and the
 * TextLayout ascent and descent.
 */
package app.editor.internal;

import java.awt.Font;
import java.awt.font.FontRenderContext;
import java.awt.font.TextLayout;

class LabelMetrics {
  String text;
  double width;
  float ascent;
  float descent;

  LabelMetrics(String text, Font f, FontRenderContext ctx) {
    this.text = text;
    // TextLayout rejects an empty string with IllegalArgumentException.
    TextLayout lay = new TextLayout(text, f, ctx);
    width = f.getStringBounds(this.text, ctx).getWidth();
    ascent = lay.getAscent();
    descent = lay.getDescent();
  }

}
