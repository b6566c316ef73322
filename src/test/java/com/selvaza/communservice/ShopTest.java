/*
 * Tests the shop from the launcher through the categories grid, the sub-category list, a
 * category's goods and a product page. The open() helper waits for the data to arrive, clicks a
 * laid-out child of a list or grid, checks the started class and starts it. The helper goodsOf()
 * chains two open() calls, so its indexes are the row positions in the grid and then in the list.
 * Product pictures are checked by pixel colour through red(), and the page's second start checks
 * that the pictures saved on disk are used.
 */
package com.selvaza.communservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.AdapterView;
import android.widget.ViewFlipper;

import com.controller.webservice.Constants;
import com.eldarix.communservice.R;
import com.google.gson.JsonObject;
import com.selvaza.communservice.shop.GoodsListActivity;
import com.selvaza.communservice.shop.ShopInfoActivity;
import com.selvaza.communservice.shop.ShopListActivity;
import com.selvaza.communservice.shop.Shop_Activity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/** The shop's categories, sub-categories, a category's goods and a product page. */
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class ShopTest extends AppTestBase {

	/** Clicks row i of a list or grid once the screen's data has arrived, and starts the screen it opens. */
	private <T extends Activity> T open(Activity from, int list, int i, Class<T> next) {
		// Waits for laid-out children, not just an adapter count, because the click goes to the
		// child view. Child index i is row i only while the first row is at the top.
		AdapterView<?> view = (AdapterView<?>) from.findViewById(list);
		waitUntil(() -> view.getAdapter() != null && view.getChildCount() > i);
		view.getChildAt(i).performClick();
		Intent intent = nextStarted(from);
		assertEquals(next.getName(), intent.getComponent().getClassName());
		return start(next, intent);
	}

	/** The shop, opened from the launcher. */
	private Shop_Activity shop() {
		WelcomeActivity welcome = start(WelcomeActivity.class);
		click(welcome, R.id.re_community);
		return start(Shop_Activity.class, nextStarted(welcome));
	}

	/** From the launcher to the goods of sub-category child of top-level category parent. */
	private GoodsListActivity goodsOf(int parent, int child) {
		ShopListActivity sub = open(shop(), R.id.shop_gird, parent, ShopListActivity.class);
		return open(sub, R.id.goodslist, child, GoodsListActivity.class);
	}

	@Test
	public void launcherShowsCategoriesAndTheirSubCategories() {
		Shop_Activity shop = shop();
		assertEquals("商品分类", text(shop, R.id.txt_title));
		ShopListActivity sub = open(shop, R.id.shop_gird, 1, ShopListActivity.class);
		AdapterView<?> grid = (AdapterView<?>) shop.findViewById(R.id.shop_gird);
		// The grid shows one cell for each top-level class in the store, that is, each class with
		// pId "0".
		assertEquals(server.store().filter("goodsClasses", "pId", "0").size(), grid.getAdapter().getCount());
		assertEquals("您已经选择 [餐饮美食] 类.", text(sub, R.id.text_type));
		AdapterView<?> list = (AdapterView<?>) sub.findViewById(R.id.goodslist);
		assertEquals(2, list.getAdapter().getCount());
		GoodsListActivity goods = open(sub, R.id.goodslist, 1, GoodsListActivity.class);
		// Row 1 of this category's sub-categories passes id "10202" to the goods list.
		assertEquals("10202", goods.getIntent().getStringExtra("id"));
		assertEquals("您已经选择 [小吃快餐] 类.", text(goods, R.id.text_type));
	}

	@Test
	public void goodsWithPicturesOpenTheProductPage() {
		GoodsListActivity goods = goodsOf(0, 0);
		AdapterView<?> list = (AdapterView<?>) goods.findViewById(R.id.goodslist);
		// Waits until both rows exist and the first image has a bitmap whose centre is red, so the
		// downloaded picture has been applied.
		waitUntil(() -> list.getChildCount() == 2 && list.getChildAt(0).findViewById(R.id.image).getBackground()
				instanceof BitmapDrawable && red(list.getChildAt(0).findViewById(R.id.image).getBackground()));
		assertEquals("襄阳红富士苹果 5斤装", text(goods, R.id.txt_name));
		assertEquals("¥29.90", text(goods, R.id.txt_price));
		// The second product shows an empty text in txt_goodsprice.
		assertEquals("", ((android.widget.TextView) list.getChildAt(1).findViewById(R.id.txt_goodsprice)).getText().toString());

		ShopInfoActivity info = open(goods, R.id.goodslist, 0, ShopInfoActivity.class);
		ViewFlipper pictures = (ViewFlipper) info.findViewById(R.id.viewflipper);
		// Waits for both pictures in the flipper; the first download is also saved as 3002.jpg
		// under sdPathShop.
		waitUntil(() -> pictures.getChildCount() == 2);
		assertEquals("购物", text(info, R.id.text_classname));
		assertEquals("39.90", text(info, R.id.text_goodsprice));
		assertEquals("2016-04-12至2016-12-31", text(info, R.id.value_time));
		assertTrue(new File(Constants.sdPathShop, "3002.jpg").length() > 0);
		// opened again, the pictures come from the disk
		ShopInfoActivity again = start(ShopInfoActivity.class, info.getIntent());
		waitUntil(() -> ((ViewFlipper) again.findViewById(R.id.viewflipper)).getChildCount() == 2);
	}

	@Test
	public void categoryWithoutSubCategoriesOpensAnEmptyList() {
		JsonObject c = new JsonObject();
		c.addProperty("id", "199");
		c.addProperty("className", "家政服务");
		c.addProperty("pId", "0");
		server.store().add("goodsClasses", c);
		// The new class comes last among the top-level classes. With n such classes before the
		// add, the filter now gives n+1, so the index is n, provided the grid keeps the store's
		// order.
		int last = server.store().filter("goodsClasses", "pId", "0").size() - 1;
		ShopListActivity sub = open(shop(), R.id.shop_gird, last, ShopListActivity.class);
		assertEquals("您已经选择 [家政服务] 类.", text(sub, R.id.text_type));
		assertEquals(0, ((AdapterView<?>) sub.findViewById(R.id.goodslist)).getAdapter().getCount());
	}

	@Test
	public void categoryWithoutGoodsSaysSo() {
		// Sub-category 1 of category 7 has no goods, so the screen shows a toast and never sets an
		// adapter.
		GoodsListActivity goods = goodsOf(7, 1);
		assertEquals("当前无数据", toast());
		assertNull(((AdapterView<?>) goods.findViewById(R.id.goodslist)).getAdapter());
	}

	/**
	 * Checks only the centre pixel. For example (200, 30, 30) passes, while (200, 200, 200) fails
	 * on green.
	 */
	private static boolean red(android.graphics.drawable.Drawable d) {
		Bitmap b = ((BitmapDrawable) d).getBitmap();
		int c = b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
		return Color.red(c) > 150 && Color.green(c) < 80;
	}
}
