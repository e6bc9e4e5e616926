package belvivo.sdk.skin.core;

import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/**
 * Skin rich text: a closing bold tag with no opening tag before it stays as text, and the bold
 * pair after it still makes its words bold.
 */
@RunWith(RobolectricTestRunner.class)
public class SkinTextTest {

    @Test
    public void aStrayClosingBoldTagStaysTextAndTheLaterPairIsBold() {
        SpannableStringBuilder text = SkinText.INSTANCE.formatRichText("满</strong>减<strong>20元</strong>", "default");
        assertEquals("满</b>减20元", text.toString());
        StyleSpan[] bold = text.getSpans(0, text.length(), StyleSpan.class);
        assertEquals(1, bold.length);
        assertEquals("20元", text.subSequence(text.getSpanStart(bold[0]), text.getSpanEnd(bold[0])).toString());
    }

    @Test
    public void anH5TextWithAStrayClosingBoldTagKeepsItAsText() {
        SpannableStringBuilder text = SkinH5Text.INSTANCE.formatRichText("满</strong>减<strong>20元</strong>", null);
        assertEquals("满</strong>减20元", text.toString());
        StyleSpan[] bold = text.getSpans(0, text.length(), StyleSpan.class);
        assertEquals(1, bold.length);
        assertEquals("20元", text.subSequence(text.getSpanStart(bold[0]), text.getSpanEnd(bold[0])).toString());
    }
}
