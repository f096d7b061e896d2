/*
 * Builds a ColorStateList from a color selector XML document. createFromXml skips to the first
 * start tag, and createFromXmlInner accepts it only if it is "selector"; otherwise it throws.
 * inflate then reads each direct "item" child, resolving its color and alpha through
 * obtainAttributes and turning its other attributes into a state spec. It keeps colors and specs
 * in two parallel arrays indexed by entry count. It finally trims both to that count and hands
 * them to the ColorStateList constructor.
 */
package android.support.v7.content.res;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.v4.graphics.ColorUtils;
import android.support.v7.appcompat.R;
import android.util.AttributeSet;
import android.util.StateSet;
import android.util.Xml;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

final class AppCompatColorStateListInflater {
  /**
   * Scales only the alpha channel, rounding to the nearest integer; for example alpha 255 with
   * alphaMod 0.5 gives Math.round(127.5) = 128, while the RGB bits stay unchanged.
   */
  private static int modulateColorAlpha(int color, float alphaMod) {
    return ColorUtils.setAlphaComponent(color, Math.round(Color.alpha(color) * alphaMod));
  }
  
  /**
   * The parser must be positioned before the root element; the AttributeSet view is made once here
   * and reads the parser's current tag each time it is used later.
   */
  public static ColorStateList createFromXml(Resources resources, XmlPullParser parser, Resources.Theme theme) throws IOException, XmlPullParserException {
    AttributeSet attrs = Xml.asAttributeSet(parser);
    int type;
    // Skips ahead to the first start tag or to the end of the document. Text, comments and
    // other events before it are ignored.
    do {
      type = parser.next();
    } while (type != XmlPullParser.START_TAG && type != XmlPullParser.END_DOCUMENT);
    if (type == XmlPullParser.START_TAG)
      return createFromXmlInner(resources, parser, attrs, theme); 
    throw new XmlPullParserException("No start tag found");
  }
  
  /**
   * Only a "selector" root is accepted; any other tag name is reported with the parser's position
   * text.
   */
  private static ColorStateList createFromXmlInner(Resources resources, XmlPullParser parser, AttributeSet attrs, Resources.Theme theme) throws IOException, XmlPullParserException {
    String name = parser.getName();
    if (name.equals("selector"))
      return inflate(resources, parser, attrs, theme); 
    StringBuilder stringBuilder = new StringBuilder();
    stringBuilder.append(parser.getPositionDescription());
    stringBuilder.append(": invalid color state list tag ");
    stringBuilder.append(name);
    throw new XmlPullParserException(stringBuilder.toString());
  }
  
  /**
   * With a theme, obtainStyledAttributes can resolve theme attribute references in the item;
   * without one, only plain resource values are read.
   */
  private static TypedArray obtainAttributes(Resources resources, Resources.Theme theme, AttributeSet attrs, int[] styleable) {
    if (theme == null)
      return resources.obtainAttributes(attrs, styleable); 
    return theme.obtainStyledAttributes(attrs, styleable, 0, 0);
  }
  
  /**
   * innerDepth is one level below the selector, so only its direct children count as items.
   */
  private static ColorStateList inflate(Resources resources, XmlPullParser parser, AttributeSet attrs, Resources.Theme theme) throws IOException, XmlPullParserException {
    int innerDepth = parser.getDepth() + 1;
    // Starting capacity of 20 entries; colorList is kept at the same length so index i in both
    // arrays describes one item.
    int[][] stateSpecList = new int[20][];
    int[] colorList = new int[stateSpecList.length];
    int listSize = 0;
    while (true) {
      int type = parser.next();
      if (type == XmlPullParser.END_DOCUMENT)
        break;
      int depth = parser.getDepth();
      // An end tag above item depth is the selector's own end tag, so reading stops there.
      if (depth < innerDepth && type == XmlPullParser.END_TAG)
        break;
      // Start tags deeper than innerDepth, and start tags not named "item", are passed over
      // without reading.
      if (type == XmlPullParser.START_TAG && depth <= innerDepth && parser.getName().equals("item")) {
        TypedArray typedArray = obtainAttributes(resources, theme, attrs, R.styleable.ColorStateListItem);
        // An item with no color attribute falls back to Color.MAGENTA.
        int baseColor = typedArray.getColor(R.styleable.ColorStateListItem_android_color, Color.MAGENTA);
        float alphaMod = 1.0F;
        int alphaIndex;
        // android:alpha takes precedence; the app's own alpha is read only when the platform one
        // is absent, and with neither the factor stays 1.0.
        if (typedArray.hasValue(R.styleable.ColorStateListItem_android_alpha)) {
          alphaIndex = R.styleable.ColorStateListItem_android_alpha;
          alphaMod = typedArray.getFloat(alphaIndex, 1.0F);
        } else if (typedArray.hasValue(R.styleable.ColorStateListItem_alpha)) {
          alphaIndex = R.styleable.ColorStateListItem_alpha;
          alphaMod = typedArray.getFloat(alphaIndex, 1.0F);
        } 
        // The typed array is released here; the state loop below reads the raw AttributeSet and
        // does not need it.
        typedArray.recycle();
        // Every attribute that is not color or alpha is taken as a state, so an item with only a
        // color gets an empty spec.
        int attributeCount = attrs.getAttributeCount();
        int[] stateSpec = new int[attributeCount];
        int stateCount = 0;
        for (int index = 0; index < attributeCount; index++) {
          // For example, android:state_pressed="false" becomes the negated resource id and matches
          // only when that state is not set.
          int stateResId = attrs.getAttributeNameResource(index);
          if (stateResId != android.R.attr.color && stateResId != android.R.attr.alpha
              && stateResId != R.attr.alpha) {
            int nextCount = stateCount + 1;
            // a state that is set to false is stored negated
            if (!attrs.getAttributeBooleanValue(index, false))
              stateResId = -stateResId; 
            stateSpec[stateCount] = stateResId;
            stateCount = nextCount;
          } 
        } 
        // stateSpec was sized for all attributes; trimming cuts it to the stateCount entries
        // actually filled.
        int[] trimmedSpec = StateSet.trimStateSet(stateSpec, stateCount);
        int color = modulateColorAlpha(baseColor, alphaMod);
        // Both arrays are reassigned from the append result, and listSize is raised only after
        // both appends, so they stay in step.
        colorList = GrowingArrayUtils.append(colorList, listSize, color);
        stateSpecList = GrowingArrayUtils.append(stateSpecList, listSize, trimmedSpec);
        listSize++;
      } 
    } 
    // Copying the first listSize entries drops the unused tail of the working arrays; with no
    // items both arrays are empty.
    int[] colors = new int[listSize];
    int[][] stateSpecs = new int[listSize][];
    System.arraycopy(colorList, 0, colors, 0, listSize);
    System.arraycopy(stateSpecList, 0, stateSpecs, 0, listSize);
    return new ColorStateList(stateSpecs, colors);
  }
}
