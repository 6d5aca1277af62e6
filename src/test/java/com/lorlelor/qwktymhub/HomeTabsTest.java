/*
 * Drives the home screen's four tabs against the seeded hub API from HubTestBase: orders (0), hub
 * products (1), carrier products (2) and history (3). Each test starts logged in as the seeded hub
 * and waits for a tab's list to fill from the server. It then taps a row to open the screen that
 * row starts, acts and confirms there, and checks how the home lists changed afterwards. Replies
 * arrive asynchronously, so every helper polls the main looper through waitUntil. Robolectric
 * shadows supply the started intent, the latest dialog and the latest toast.
 */
package com.lorlelor.qwktymhub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorlelor.qwktymhub.adapters.OrderHistoryAdapter;
import com.lorlelor.qwktymhub.ui.activities.ActivityHome;
import com.lorlelor.qwktymhub.ui.activities.AddToHubActivity;
import com.lorlelor.qwktymhub.ui.activities.AssignShipperActivity;
import com.lorlelor.qwktymhub.ui.activities.ShipperHubProductDetailsActivity;
import com.lorlelor.qwktymhub.ui.fragment.HomeHubProductFragment;

import org.json.JSONArray;
import org.json.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class HomeTabsTest extends HubTestBase {
    /**
     * Kept beside the activity so confirm can cycle home through pause and resume after a screen
     * closes.
     */
    private ActivityController<ActivityHome> controller;
    private ActivityHome home;

    @Before
    public void openMyHub() {
        // The session must be saved before the activity is built, so ActivityHome starts logged
        // in; setup() then runs it through create, start and resume.
        saveSeededSession();
        controller = Robolectric.buildActivity(ActivityHome.class).setup();
        home = controller.get();
        idle(100);
    }

    /**
     * Clicks the index-th child of the tabs view, so index follows the tabs' on-screen order; the
     * 100 ms idle lets the page switch and its load start.
     */
    private void tab(int index) {
        ((ViewGroup) home.findViewById(R.id.tabs)).getChildAt(index).performClick();
        idle(100);
    }

    /** The rows of a tab's list once it holds {@code count} of them. */
    private ViewGroup rows(int listId, int count) {
        // Lists fill from a network reply, so this polls until the list's first child (the row
        // holder) has exactly count rows; after 200 polls waitUntil throws AssertionError.
        waitUntil(() -> ((ViewGroup) ((ViewGroup) home.findViewById(listId)).getChildAt(0)).getChildCount() == count);
        return (ViewGroup) ((ViewGroup) home.findViewById(listId)).getChildAt(0);
    }

    /** Opens the screen a row starts. */
    private <T extends Activity> T openRow(ViewGroup rows, int index, Class<T> type) throws Exception {
        rows.getChildAt(index).performClick();
        // nextStarted consumes the intent the tap queued; if the tap started nothing it is null
        // and open fails on intent.getComponent().
        T screen = open(nextStarted());
        // Compares exact classes, so a subclass of type would fail here.
        assertEquals(type, screen.getClass());
        return screen;
    }

    private String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Finds a carrier by number, then types a number that has none. */
    private void findThenMiss(Activity screen, int numberId, int foundId, int notFoundId) {
        ((TextView) screen.findViewById(numberId)).setText("9111111112");
        // The name appears only after the lookup reply, so this waits for it before typing a
        // number with no carrier, whose reply shows the not-found view.
        waitUntil(() -> text(screen, foundId).equals("Meena Iyer"));
        ((TextView) screen.findViewById(numberId)).setText("9000000009");
        waitUntil(() -> screen.findViewById(notFoundId).isShown());
    }

    /** Confirms with "Yes" while no carrier is chosen: the screen asks for one and stays. */
    private void confirmAsksForACarrier(Activity screen) {
        // Cleared first, so a toast from an earlier step cannot satisfy the assertion below.
        ShadowToast.reset();
        screen.findViewById(R.id.donbutton).performClick();
        // The positive button of the latest alert is the "Yes" of the confirmation dialog.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(100);
        assertEquals("Please select the carriers to send product..", ShadowToast.getTextOfLatestToast());
        // Not finishing means the screen stayed open for the user to pick a carrier.
        assertFalse(screen.isFinishing());
    }

    /** Confirms with "Yes"; the screen closes with a message and the home screen comes back. */
    private void confirm(Activity screen, int button, String message) {
        screen.findViewById(button).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Finishing follows the server's reply, so it is awaited rather than checked at once.
        waitUntil(screen::isFinishing);
        assertEquals(message, ShadowToast.getTextOfLatestToast());
        // Gives home the pause and resume it would get when the closed screen uncovers it; the
        // list checks that follow depend on it.
        controller.pause().resume();
    }

    @Test
    public void anOrderTakenIntoTheHubLeavesTheOrderTab() throws Exception {
        // The order tab is the one shown at start, so no tab click is needed.
        ViewGroup rows = rows(R.id.homeorderRecycleView, 2);
        assertTrue(visibleTexts(rows).containsAll(List.of("ORD1004", "Books", "ORD1005", "Laptop")));
        AddToHubActivity add = openRow(rows, 0, AddToHubActivity.class);
        waitUntil(() -> text(add, R.id.usernametextview).equals("Asha Rao"));
        assertTrue(visibleTexts(add).containsAll(List.of("Books", "9000000001", "4321 8765 2109")));

        confirm(add, R.id.addtomyhubbtn, "Product has been added to hub successfully");
        // Taking the order in removes its row, so the order list shrinks from 2 rows to 1.
        rows = rows(R.id.homeorderRecycleView, 1);
        assertFalse(visibleTexts(rows).contains("Books"));
        assertTrue(visibleTexts(rows).contains("Laptop"));
        tab(1);
        // The hub tab now holds the added Books besides the Shoes it already had.
        assertTrue(visibleTexts(rows(R.id.homehubproductrecycleview, 2)).containsAll(List.of("Books", "Shoes")));
    }

    @Test
    public void aHubProductIsAssignedToTheCarrierPickedFromTheList() throws Exception {
        tab(1);
        AssignShipperActivity assign = openRow(rows(R.id.homehubproductrecycleview, 1), 0, AssignShipperActivity.class);
        waitUntil(() -> text(assign, R.id.assignusernametextview).equals("Asha Rao"));
        assertEquals("Shoes", text(assign, R.id.producttypetv));

        TextView number = assign.findViewById(R.id.shippernumberedt);
        // A number with no carrier shows the not-found status; 9111111112 then fills the name and
        // hides that status again.
        number.setText("9000000009");
        waitUntil(() -> assign.findViewById(R.id.hubnotfoundstatustv).isShown());
        number.setText("9111111112");
        waitUntil(() -> text(assign, R.id.shippernametextview).equals("Meena Iyer"));
        assertFalse(assign.findViewById(R.id.hubnotfoundstatustv).isShown());

        // Tapping the carrier field opens a dialog whose shipperll container holds one row per
        // carrier.
        assign.findViewById(R.id.shippertextview).performClick();
        idle(100);
        ViewGroup carriers = ShadowDialog.getLatestDialog().findViewById(R.id.shipperll);
        assertEquals(List.of("Ravi Kumar", "Mobile : ", "9111111111"), visibleTexts(carriers.getChildAt(0)));
        carriers.getChildAt(0).performClick();
        idle(100);
        // Choosing a row closes the dialog and writes that carrier's name into the field.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Ravi Kumar", text(assign, R.id.shippertextview));

        confirm(assign, R.id.donbutton, "Product has been assign to carrier successfully");
        // Shoes was the only hub product, so once it is assigned the hub tab shows its empty text.
        waitUntil(() -> visibleTexts(home).contains("No products found"));
        tab(2);
        // The carrier tab then lists two rows, and the second is the product just given to Ravi
        // Kumar.
        assertTrue(visibleTexts(rows(R.id.shipperhubrecyleview, 2).getChildAt(1)).containsAll(List.of("Shoes", "Ravi Kumar")));
    }

    @Test
    public void confirmingWithoutACarrierAsksForOne() throws Exception {
        tab(1);
        AssignShipperActivity assign = openRow(rows(R.id.homehubproductrecycleview, 1), 0, AssignShipperActivity.class);
        confirmAsksForACarrier(assign);

        // A carrier found before a number with none is not the one chosen.
        findThenMiss(assign, R.id.shippernumberedt, R.id.shippernametextview, R.id.hubnotfoundstatustv);
        confirmAsksForACarrier(assign);

        tab(2);
        // The details screen's reassign follows the same rule, except that no confirmation dialog
        // is clicked before the toast.
        ShipperHubProductDetailsActivity details = openRow(rows(R.id.shipperhubrecyleview, 1), 0, ShipperHubProductDetailsActivity.class);
        findThenMiss(details, R.id.detailsshippernumberedt, R.id.detailsfoundnametv, R.id.detailsnotfoundtv);
        ShadowToast.reset();
        details.findViewById(R.id.reassignbutton).performClick();
        assertEquals("Please select the carriers to send product..", ShadowToast.getTextOfLatestToast());
        assertFalse(details.isFinishing());
    }

    @Test
    public void aRefreshWithNoHubProductsShowsTheEmptyText() {
        tab(1);
        rows(R.id.homehubproductrecycleview, 1);
        // The fragment in frameLayout hosts the tab pages as child fragments; the filter picks the
        // hub product page, and get() throws NoSuchElementException if that page is absent.
        HomeHubProductFragment hubProducts = (HomeHubProductFragment) home.getFragmentManager().findFragmentById(R.id.frameLayout)
                .getChildFragmentManager().getFragments().stream().filter(f -> f instanceof HomeHubProductFragment).findFirst().get();
        // Hands the page a reply with status true and an empty response list directly, with no
        // server call, as a refresh that finds no products would.
        hubProducts.onResponse(122, "{\"status\":\"true\",\"response\":[]}", null);
        assertTrue(visibleTexts(home).contains("No products found"));
        assertFalse(home.findViewById(R.id.homehubproductrecycleview).isShown());
    }

    @Test
    public void aCarrierProductIsReassignedThenDelivered() throws Exception {
        tab(2);
        ShipperHubProductDetailsActivity details = openRow(rows(R.id.shipperhubrecyleview, 1), 0, ShipperHubProductDetailsActivity.class);
        // The product name is awaited because it arrives from the server after the screen opens.
        waitUntil(() -> text(details, R.id.detailsproductnametv).equals("Phone"));
        assertTrue(visibleTexts(details).containsAll(List.of("Ravi Kumar", "9111111111", "9222222204")));

        ((TextView) details.findViewById(R.id.detailsshippernumberedt)).setText("9111111112");
        waitUntil(() -> text(details, R.id.detailsfoundnametv).equals("Meena Iyer"));
        confirm(details, R.id.reassignbutton, "Product has been reassign to carrier successfully");
        // After reassigning, home's carrier tab shows the new carrier once its list reloads.
        waitUntil(() -> visibleTexts(home).contains("Meena Iyer"));

        // Still one row: reassigning changes the row's carrier and does not add a row.
        ShipperHubProductDetailsActivity again = openRow(rows(R.id.shipperhubrecyleview, 1), 0, ShipperHubProductDetailsActivity.class);
        waitUntil(() -> text(again, R.id.detailsshippernametv).equals("Meena Iyer"));
        confirm(again, R.id.deliverbutton, "Product has been delivered to receiver successfully");
        // Delivering removes the only carrier product, leaving the carrier tab's empty text.
        waitUntil(() -> visibleTexts(home).contains("No carrier products found"));
    }

    @Test
    public void historyShowsEveryProductTakenWithItsStateAndCarrier() {
        tab(3);
        // History holds three rows, each checked for product, carrier and state; Shoes has no
        // carrier and shows "Not assigned".
        ViewGroup rows = rows(R.id.homeHistoryRecycleView, 3);
        assertTrue(visibleTexts(rows.getChildAt(0)).containsAll(List.of("Watch", "Meena Iyer", "Completed")));
        assertTrue(visibleTexts(rows.getChildAt(1)).containsAll(List.of("Phone", "Ravi Kumar", "InProgress")));
        assertTrue(visibleTexts(rows.getChildAt(2)).containsAll(List.of("Shoes", "Not assigned", "InProgress")));
    }

    @Test
    public void historyShowsTheSubCarrierWhenNoCarrierIsSet() throws Exception {
        // The adapter is built outside any screen, so a row can be shaped that the seeded server
        // does not produce.
        RecyclerView list = new RecyclerView(home);
        // With shipperFname and shipperMobile set to JSON null, the row falls back to the
        // sub-carrier fields, and status "2" reads as InProgress.
        list.setAdapter(new OrderHistoryAdapter(home, new JSONArray().put(new JSONObject().put("productname", "Bag")
                .put("SubshipperFname", "Kiran Rao").put("SubshipperMobile", "9111111119")
                .put("shipperFname", JSONObject.NULL).put("shipperMobile", JSONObject.NULL).put("status", "2"))));
        List<String> row = visibleTexts(list);
        assertTrue(row.containsAll(List.of("Bag", "Kiran Rao", "9111111119", "InProgress")));
        assertFalse(row.contains("Not assigned"));
    }
}
