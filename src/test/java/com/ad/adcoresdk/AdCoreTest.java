/*
 * Unit tests for the ad core under Robolectric. One checks that ads that cannot show answer with
 * onError. One round-trips AdInfo through each FastJsonUtil conversion. One exercises FileTool's
 * file and object storage in the app's files directory.
 */
package com.ad.adcoresdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.ad.adcoresdk.manager.AdManager;
import com.ad.adcoresdk.manager.beans.AdInfo;
import com.ad.adcoresdk.module.AdCallBack;
import com.ad.adcoresdk.module.TTAd.TTAdSdk;
import com.ad.adcoresdk.tools.FastJsonUtil;
import com.ad.adcoresdk.tools.FileTool;
import com.alibaba.fastjson.JSONArray;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdCoreTest {

    /**
     * sdkId and banId are asserted below; popId is empty.
     */
    private static final String AD_INFO = "{\"sdkName\":\"csj\",\"sdkId\":\"5102877\",\"popId\":\"\",\"banId\":\"945\"}";

    /** An AdCallBack that records the names of the callbacks it receives. */
    private static AdCallBack recorder(final List<String> calls) {
        // A dynamic proxy, so each AdCallBack method call is recorded by name whatever the
        // interface declares; each call returns null.
        return (AdCallBack) Proxy.newProxyInstance(AdCallBack.class.getClassLoader(), new Class<?>[] {AdCallBack.class},
                (proxy, method, args) -> {
                    calls.add(method.getName());
                    return null;
                });
    }

    @Test
    public void adsThatCannotShowAnswerOnError() {
        List<String> calls = new ArrayList<>();
        // Nothing in this test calls init, so the manager has no SDK: the first onError is "no ad
        // sdk" from showAd.
        AdManager.getInstance().showAd(1, null, recorder(calls), null);
        assertFalse(AdManager.getInstance().hasAd());

        Context context = RuntimeEnvironment.getApplication();
        // The second onError is expected from a TTAdSdk built from this config, asked for an
        // express ad with no activity.
        new TTAdSdk(context, FastJsonUtil.getJsonToBean(AD_INFO, AdInfo.class)).showExpress(null, recorder(calls));
        // Exactly two calls, both onError, in this order.
        assertEquals(Arrays.asList("onError", "onError"), calls);
    }

    @Test
    public void fastJsonConverts() {
        AdInfo info = FastJsonUtil.getJsonToBean(AD_INFO, AdInfo.class);
        assertEquals("945", info.getBanId());
        String json = FastJsonUtil.getBeanToJson(info);
        // Wraps the bean's JSON under the key "ad" to test the lookup of an object by key.
        assertEquals("5102877", FastJsonUtil.getJsonObjectToBean("{\"ad\":" + json + "}", "ad", AdInfo.class).getSdkId());
        // A two-element array of the same bean, used by the list conversions below.
        String list = "[" + json + "," + json + "]";
        assertEquals(2, FastJsonUtil.getJsonToList(list, AdInfo.class).size());
        assertEquals("csj", FastJsonUtil.getJsonArrayToList(JSONArray.parseArray(list), AdInfo.class).get(1).getSdkName());
        assertEquals(2, FastJsonUtil.getJsonObjectToList("{\"ads\":" + list + "}", "ads", AdInfo.class).size());
        // Maps keep values as they appear in the JSON, so banId reads back as the string "945".
        assertEquals("945", FastJsonUtil.getJsonToListMap(list).get(0).get("banId"));
        assertEquals("5102877", FastJsonUtil.parseMap(json).get("sdkId"));
        Map<String, Object> map = new HashMap<>();
        map.put("popId", "1");
        assertEquals("1", FastJsonUtil.mapToObject(map, AdInfo.class).getPopId());
    }

    @Test
    public void fileToolStoresFilesAndObjects() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Kept under the app's files directory, which Robolectric provides for each test.
        String dir = context.getFilesDir() + "/store";
        assertTrue(FileTool.makesureFileExist(dir));
        String a = dir + "/a.txt";
        String b = dir + "/b.txt";
        assertTrue(FileTool.write(a, "hello"));
        assertEquals("hello", FileTool.read(a));
        // A file that does not exist reads as null and not as an exception.
        assertNull(FileTool.readBytes(dir + "/missing"));

        FileTool.copyFile(a, b);
        // "hello" is 5 bytes, so the copy is 5 bytes long.
        assertEquals(5, FileTool.getFileSize(b));
        FileTool.rename(b, dir + "/c.txt");
        assertFalse(FileTool.isExist(b));
        assertArrayEquals(new String[] {"c.txt"}, FileTool.searchFile(dir, (d, name) -> name.startsWith("c")));
        // The target's directory does not exist, so the rename does not happen; the next line
        // checks that c.txt is still there with its 5 bytes.
        FileTool.rename(dir + "/c.txt", dir + "/missing/d.txt");
        assertEquals(5, FileTool.getFileSize(dir + "/c.txt"));
        // Overwrites a.txt with two raw bytes, replacing "hello".
        assertTrue(FileTool.write(new File(a), new byte[] {1, 2}));
        assertArrayEquals(new byte[] {1, 2}, FileTool.readBytes(a));
        FileTool.delete(a);
        assertFalse(FileTool.isExist(a));

        // Objects are stored by name through the context; a name never written reads back as null,
        // as the last line checks.
        assertTrue(FileTool.writeObject(context, "obj", new ArrayList<>(Arrays.asList("x", "y"))));
        assertEquals(Arrays.asList("x", "y"), FileTool.readObject(context, "obj"));
        assertNull(FileTool.readObject(context, "none"));
    }
}
