/*
 * Exercises the shop address list and its add and edit form under Robolectric against a local
 * backend. setUp opens the list and waits for its single seeded row. The helpers lay the list out,
 * click either the add bar or a row's edit action, and start the form from the intent that click
 * recorded, waiting for its region lists to fill. pick opens the region dialog, clicks one item in
 * each of its lists in turn, then confirms. The store's address array for user 1001 is read to
 * check what a save sent.
 */
package com.torteren.secondmoveliveproject.activity.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.torteren.backend.AppDriver;
import com.torteren.backend.BackendServer;
import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.bean.AddressinfoBean;
import com.torteren.secondmoveliveproject.bean.CityinfoBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AddressTest {
    private BackendServer server;
    /**
     * Kept as a controller so tests can pause and resume the list to make it fetch again after a
     * form closes.
     */
    private ActivityController<AddressListActivity> list;

    @Before
    public void setUp() {
        server = AppDriver.backend();
        AppDriver.signIn();
        list = Robolectric.buildActivity(AddressListActivity.class).setup();
        assertTrue(AppDriver.waitFor(() -> rows() == 1));
    }

    private int rows() {
        return list.get().recyAddress.getAdapter().getItemCount();
    }

    private List<String> shown() {
        // Lays the RecyclerView out in a fixed 1000 by 3000 box so its rows exist as views before
        // their text is read.
        list.get().recyAddress.layout(0, 0, 1000, 3000);
        return AppDriver.texts(list.get());
    }

    private static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static void click(View view) {
        AppDriver.waitFor(() -> true);
        view.performClick();
        AppDriver.waitFor(() -> true);
    }

    private View editAction(int row) {
        shown();
        return list.get().recyAddress.getLayoutManager().findViewByPosition(row).findViewById(R.id.text_edit);
    }

    private AddAddressActivity form(int row) {
        // A negative row opens the add form from the bottom bar; any other value opens the edit
        // form for that row.
        click(row < 0 ? list.get().llBootom : editAction(row));
        AddAddressActivity form = Robolectric.buildActivity(AddAddressActivity.class, started()).setup().get();
        // Three districts is the seeded count for the form's default region; any test that touches
        // the region waits for it first.
        assertTrue(AppDriver.waitFor(() -> form.districts.size() == 3));
        return form;
    }

    private static void save(AddAddressActivity form, String toast) {
        click(form.llBootom);
        // Waits for the expected toast text rather than a count, so a refusal and a success are
        // told apart by message alone.
        assertTrue(AppDriver.waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast())));
    }

    private static AddAddressActivity filled(AddAddressActivity form) {
        form.editReceiver.setText("阿杰");
        form.editTelphone.setText("13800000002");
        form.editIndoaddress.setText("长安街3号");
        return form;
    }

    private static void pick(AddAddressActivity form, int... positions) {
        click(form.findViewById(R.id.choose_city));
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        // Child i of the dialog view is taken as the list for level i, and positions[i] is clicked
        // in it before the positive button confirms.
        for (int i = 0; i < positions.length; i++) {
            ((ListView) ((ViewGroup) shadowOf(picker).getView()).getChildAt(i)).performItemClick(null, positions[i], 0);
        }
        click(picker.getButton(AlertDialog.BUTTON_POSITIVE));
    }

    private JsonArray stored() {
        // The addresses stored under key 1001, the account the tests sign in with.
        return server.store().getAsJsonObject("shop").getAsJsonObject("addresses").getAsJsonArray("1001");
    }

    private JsonObject stored(int index) {
        return stored().get(index).getAsJsonObject();
    }

    @Test
    public void listShowsTheSavedAddressesAndOpensTheForms() {
        // A row shows province, city and district joined, then a space and the detail, plus the
        // default badge.
        assertTrue(shown().containsAll(List.of("北京市北京市东城区 东直门南大街1号", "默认")));
        click(editAction(0));
        Intent edit = started();
        // Edit passes type update together with the address bean; add passes ADD in capitals.
        assertEquals("update", edit.getStringExtra("type"));
        assertEquals(1, ((AddressinfoBean) edit.getSerializableExtra("bean")).getId());
        click(list.get().llBootom);
        assertEquals("ADD", started().getStringExtra("type"));
    }

    @Test
    public void addSendsTheFormAndTheListShowsTheNewDefault() {
        AddAddressActivity form = filled(form(-1));
        form.checkbox.setChecked(true);
        save(form, "添加成功");
        assertTrue(form.isFinishing());
        // Pausing and resuming makes the list fetch again, which brings in the saved row.
        list.pause().resume();
        assertTrue(AppDriver.waitFor(() -> rows() == 2));
        List<String> texts = shown();
        assertTrue(texts.contains("北京市北京市东城区 长安街3号"));
        // Exactly one default badge after saving a new default, so the older address lost its
        // default mark.
        assertEquals(1, texts.stream().filter("默认"::equals).count());
        assertEquals(1, stored(1).get("status").getAsInt());
    }

    @Test
    public void formChecksReceiverMobileAndDetailInThatOrder() {
        AddAddressActivity form = form(-1);
        // Each save refuses at the first empty field, in receiver, mobile, detail order, and none
        // of the refusals reaches the store.
        save(form, "请输入收货人姓名");
        form.editReceiver.setText("阿杰");
        save(form, "请输入收货人手机号");
        form.editTelphone.setText("13800000002");
        save(form, "请输入收货人详细地址");
        assertEquals(1, stored().size());
    }

    @Test
    public void updateFillsTheFormAndSavesUnderItsId() {
        AddAddressActivity form = form(0);
        assertEquals("修改信息", form.text_add.getText().toString());
        assertEquals("小鹿", form.editReceiver.getText().toString());
        assertEquals("北京市北京市东城区", form.edit_address.getText().toString());
        assertTrue(form.checkbox.isChecked());
        form.editReceiver.setText("小鹿爸爸");
        save(form, "修改成功");
        list.pause().resume();
        assertTrue(AppDriver.waitFor(() -> shown().contains("小鹿爸爸")));
        // Still one stored entry, so an update replaces by id instead of adding.
        assertEquals(1, stored().size());
    }

    @Test
    public void pickerSetsTheRegionThatSaveSends() {
        AddAddressActivity form = filled(form(-1));
        // Positions 1, 0, 1 pick the second province, its first city and that city's second
        // district; the stored townId is that district's id.
        pick(form, 1, 0, 1);
        assertEquals("广东省广州市越秀区", form.edit_address.getText().toString());
        save(form, "添加成功");
        assertEquals(440104, stored(1).get("townId").getAsInt());
    }

    @Test
    public void pickerLevelsWithoutEntries() {
        AddAddressActivity form = form(-1);
        // Only two levels are clicked for a city without districts, leaving townId empty; picking
        // a province alone repeats a placeholder name at the lower levels and sets cityId to 0.
        pick(form, 1, 1);
        assertEquals("广东省东莞市", form.edit_address.getText().toString());
        assertEquals("441900", form.cityId);
        assertEquals("", form.townId);
        pick(form, 2);
        assertEquals("香港特别行政区辖区辖区", form.edit_address.getText().toString());
        assertEquals("810000", form.provinceId);
        assertEquals("0", form.cityId);
    }

    @Test
    public void pickerOpensOnlyOnceItsListsAreBuilt() {
        // Latch that holds back the provinces list's addAll, keeping the form's region lists
        // unbuilt until it is released.
        CountDownLatch slow = new CountDownLatch(1);
        click(list.get().llBootom);
        ActivityController<AddAddressActivity> controller = Robolectric.buildActivity(AddAddressActivity.class, started());
        // Swapped in before setup so filling the field blocks on the latch for up to five seconds.
        controller.get().provinces = new ArrayList<CityinfoBean>() {
            @Override
            public boolean addAll(Collection<? extends CityinfoBean> all) {
                try {
                    slow.await(5, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    throw new IllegalStateException(e);
                }
                return super.addAll(all);
            }
        };
        AddAddressActivity form = controller.setup().get();
        Dialog before = ShadowDialog.getLatestDialog();
        click(form.findViewById(R.id.choose_city));
        // No new dialog while the lists are unbuilt: the click is ignored instead of opening an
        // empty picker.
        assertSame(before, ShadowDialog.getLatestDialog());
        slow.countDown();
        assertTrue(AppDriver.waitFor(() -> form.districts.size() == 3));
        pick(form, 2);
        assertEquals("810000", form.provinceId);
    }
}
