/*
 * Plain JUnit checks, without Robolectric, of ArithUtil's decimal sums and two-decimal formatting,
 * VersionUtils comparison and HTMLDecoder entity decoding.
 */
package com.cn.zendalio.cyberway11.classes.genneral;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cn.zendalio.cyberway11.classes.genneral.utils.ArithUtil;
import com.cn.zendalio.cyberway11.classes.genneral.utils.HTMLDecoder;
import com.cn.zendalio.cyberway11.classes.genneral.utils.VersionUtils;

import org.junit.Test;

/**
 * The rules that the fee sums, the update check and the web pages rest on.
 */
public class UtilRulesTest {

    @Test
    public void moneyIsSummedExactlyAndShownWithTwoDecimals() {
        // Delta 0 demands the exact double: plain 0.1 + 0.2 gives 0.30000000000000004.
        assertEquals(0.3, ArithUtil.add(0.1, 0.2), 0);
        assertEquals(3.3, ArithUtil.mul(1.1, 3), 0);
        assertEquals(100.5, ArithUtil.sub(120.5, 20.0), 0);
        // The double nearest 1.005 lies slightly below it, yet it must still format as 1.01.
        assertEquals("1.01", ArithUtil.formate2(1.005));
        assertEquals("10000000.00", ArithUtil.formate2(1e7));
    }

    @Test
    public void versionsCompareNumberByNumber() {
        // Compared as numbers, not text: 10 beats 9, and missing parts count as 0.
        assertTrue(VersionUtils.compareVersion("1.10", "1.9") > 0);
        assertEquals(0, VersionUtils.compareVersion("1.0", "1.0.0"));
        assertTrue(VersionUtils.compareVersion("1.0.1", "1.0.2") < 0);
    }

    @Test
    public void htmlEntitiesAreDecodedOnce() {
        // Decoding is a single pass: &amp;lt; becomes &lt;, not <.
        assertEquals("<p class=\"a\">A&B's 中文 &lt;</p>",
                HTMLDecoder.decode("&lt;p class=&quot;a&quot;&gt;A&amp;B&#39;s &#x4E2D;&#25991; &amp;lt;&lt;/p&gt;"));
    }
}
