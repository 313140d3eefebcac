/*
 * Checks the rules other jobs build on, with no screen involved. It covers how JSONParseManager
 * walks nested keys and what it returns when keys or JSON are missing, and how a response code is
 * read and judged. It also covers the substring test for the chosen language, when list and grid
 * adapters ask for more rows, cell reuse across bean kinds and the order of calendar keys.
 */
package com.ixdetro.doujin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.ixdetro.bean.HttpResponseBean;
import com.ixdetro.bean.ItemBean;
import com.ixdetro.doujin.model.bean.CartoonBean;
import com.ixdetro.doujin.model.bean.PicBean;
import com.ixdetro.doujin.util.PrefConfigUtil;
import com.ixdetro.manager.JSONParseManager;
import com.ixdetro.model.adapter.BaseGeneralAdapter;
import com.ixdetro.model.adapter.BaseStaggeredGridAdapter;
import com.ixdetro.model.adapter.CartoonAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The rules the jobs rest on: response parsing, the language match and the load-more trigger. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    private final Context mContext = RuntimeEnvironment.getApplication();

    /**
     * Two pictures sit under res.data and one object under res.item; the second picture has no url
     * field.
     */
    private static final String PICS = "{\"code\":0,\"res\":{\"data\":[{\"_id\":\"a\",\"url\":\"u\",\"width\":2,\"height\":4},"
            + "{\"_id\":\"b\",\"width\":1,\"height\":1}],\"item\":{\"_id\":\"c\"}}}";

    @Test
    public void parserReadsNestedKeysAndGivesNullOrEmptyWhenTheyAreMissing() throws Exception {
        List<PicBean> pics = JSONParseManager.getItems(PicBean.class, PICS, "data");
        assertEquals(2, pics.size());
        assertEquals("u", pics.get(0).cover);
        // An entry without a url still gets a non-empty cover.
        assertEquals("http://img.comic.example/566e305569401b1adbc837fd", pics.get(1).cover);
        assertTrue(JSONParseManager.getItems(PicBean.class, PICS, "none").isEmpty());
        assertTrue(JSONParseManager.getItems(PicBean.class, "not json", "data").isEmpty());
        assertEquals("c", JSONParseManager.get(PicBean.class, PICS, "item").id);
        assertNull(JSONParseManager.get(PicBean.class, "{}", "item"));
        // Paths must name every level: data alone is not found at the top, while res then data
        // reaches the two-element array; a missing first key gives null rather than an exception.
        assertNull(JSONParseManager.getData(PicBean.class, PICS));
        assertNull(JSONParseManager.getJSONArray(PICS, "data"));
        assertEquals(2, JSONParseManager.getJSONArray(PICS, "res", "data").length());
        assertNull(JSONParseManager.getJSONArray(PICS, "none", "data"));
        assertTrue(JSONParseManager.get(PicBean.class, (org.json.JSONArray) null).isEmpty());
        assertEquals(2, JSONParseManager.get(PicBean.class, new JSONObject(PICS).getJSONObject("res"), "data").size());
        // getOfficialList joins the data arrays found inside each element of res.data and skips
        // elements that have none: 2 plus 1 gives 3.
        String official = "{\"res\":{\"data\":[{\"data\":[{\"_id\":\"x\"},{\"_id\":\"y\"}]},{\"other\":1},{\"data\":[{\"_id\":\"z\"}]}]}}";
        assertEquals(3, JSONParseManager.getOfficialList(CartoonBean.class, official).size());
    }

    @Test
    public void responseWithoutCodeIsMinusOneAndAnyNonZeroCodeFails() {
        // A response with no code is read as -1, and non-JSON text gives null; responseIsFailed
        // treats any code but 0 as failure, toasting the msg when there is one and a generic text
        // otherwise.
        assertEquals(-1, HttpResponseBean.parseJson("{\"msg\":\"m\"}").code);
        assertEquals(0, HttpResponseBean.parseJson("{\"code\":0}").code);
        assertNull(HttpResponseBean.parseJson("oops"));
        assertFalse(JSONParseManager.responseIsFailed(mContext, "{\"code\":0}"));
        assertTrue(JSONParseManager.responseIsFailed(mContext, "{\"msg\":\"no code\"}"));
        assertEquals("no code", ShadowToast.getTextOfLatestToast());
        assertTrue(JSONParseManager.responseIsFailed(mContext, "{\"code\":3}"));
        assertEquals("Something went wrong, please try again", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void selectedLanguageIsASubstringMatch() {
        // The stored value is one string and the match is a contains test on it, so the partial
        // n,j and even the empty string count as selected.
        PrefConfigUtil.setLanguage(mContext, "en,ja");
        assertTrue(PrefConfigUtil.isSelectedLanguage(mContext, "ja"));
        assertTrue(PrefConfigUtil.isSelectedLanguage(mContext, "n,j"));
        assertTrue(PrefConfigUtil.isSelectedLanguage(mContext, ""));
        assertFalse(PrefConfigUtil.isSelectedLanguage(mContext, "zh"));
    }

    @Test
    public void adaptersAskForMoreOnlyForTheLastThreeRowsWhileMoreMayCome() {
        List<CartoonBean> beans = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            beans.add(new CartoonBean());
        }
        final int[] asked = {0};
        BaseGeneralAdapter.OnNeedRequestItemsListener count = () -> asked[0]++;
        CartoonAdapter list = new CartoonAdapter(mContext);
        list.setOnNeedRequestItemsListener(count);
        list.addItems(beans);
        FrameLayout parent = new FrameLayout(mContext);
        // With 10 rows, only positions 7, 8 and 9, the last three, call the listener; position 6
        // does not.
        list.getView(6, null, parent);
        assertEquals(0, asked[0]);
        list.getView(7, null, parent);
        assertEquals(1, asked[0]);
        // After noMoreDatas even the last row stops asking.
        list.noMoreDatas();
        list.getView(9, null, parent);
        assertEquals(1, asked[0]);

        BaseStaggeredGridAdapter<CartoonBean> grid = new BaseStaggeredGridAdapter<>(mContext);
        grid.setOnNeedRequestItemsListener(() -> asked[0]++);
        grid.addItems(beans);
        grid.getView(6, null, parent);
        grid.getView(9, null, parent);
        // The grid adapter keeps the same rule: position 6 stays silent and position 9 asks,
        // taking the count to 2.
        assertEquals(2, asked[0]);
        grid.noMoreDatas();
        grid.getView(8, null, parent);
        assertEquals(2, asked[0]);
    }

    @Test
    public void adaptersHandACellOnlyToTheKindOfBeanThatMadeIt() {
        PicBean pic = new PicBean();
        pic.width = 2;
        pic.height = 3;
        List<ItemBean> mixed = new ArrayList<>();
        mixed.add(new CartoonBean());
        mixed.add(pic);
        FrameLayout parent = new FrameLayout(mContext);
        BaseStaggeredGridAdapter<ItemBean> grid = new BaseStaggeredGridAdapter<>(mContext);
        grid.addItems(mixed);
        View cartoonCell = grid.getView(0, null, parent);
        // The cartoon cell is offered as convertView for the picture row and refused, while a
        // picture cell is handed back unchanged for a picture row.
        View picCell = grid.getView(1, cartoonCell, parent);
        assertNotSame(cartoonCell, picCell);
        assertEquals(picCell, grid.getView(1, picCell, parent));
        CartoonAdapter list = new CartoonAdapter(mContext);
        list.addItems(mixed);
        // CartoonAdapter also refuses a cell made for a different bean kind.
        assertNotSame(cartoonCell, list.getView(1, list.getView(0, null, parent), parent));
    }

    @Test
    public void laterDaysGetGreaterCalendarKeys() throws Exception {
        CartoonBean january11 = new CartoonBean();
        // atime is in seconds since the epoch, and the later time must produce the greater
        // calendarInt so the keys order days.
        january11.parseJson(new JSONObject("{\"atime\":1420977600}"));
        CartoonBean november1 = new CartoonBean();
        november1.parseJson(new JSONObject("{\"atime\":1446379200}"));
        assertTrue(november1.calendarInt > january11.calendarInt);
    }
}
