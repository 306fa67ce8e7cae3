package cn.cyvotor.ocm.view.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.cyvotor.ocm.R;
import cn.cyvotor.ocm.TestSupport;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Steps of applying for mediation shared by the tests of its screens. */
final class ApplySteps {

    private static final List<ActivityController<?>> opened = new ArrayList<>();


    /** Destroys what build opened, so no EventBus subscriber outlives its test. */
    static void destroyAll() {
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
        opened.clear();
    }

    static <T extends Activity> T build(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /** Builds the activity that the given one started, which must be of the given class. */
    static <T extends Activity> T next(Activity from, Class<T> cls) throws Exception {
        Intent intent = TestSupport.nextStarted(from);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return build(cls, intent);
    }

    /** Clicks, then runs the main looper (which also lets ButterKnife take the next click). */
    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    static void click(View parent, int id) {
        click(parent.findViewById(id));
    }

    static void clickRow(RecyclerView list, int position, int childId) throws Exception {
        TestSupport.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        click(childId == 0 ? row : row.findViewById(childId));
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The text of a view, null while it is not there. */
    static String text(Activity activity, int id) {
        TextView view = activity.findViewById(id);
        return view == null ? null : view.getText().toString();
    }

    /** Answers the dialog shown last, which must show the given message. */
    static void answer(String message, int which) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(message, ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        click(dialog.getButton(which));
    }

    /** Opens the region picker once the regions have come, picks a city row (-1: keeps where it starts) and confirms. */
    static void pickRegion(FillInformationActivity fill, int cityRow) throws Exception {
        Dialog before = ShadowDialog.getLatestDialog();
        TestSupport.waitFor(() -> {
            click(fill, R.id.fill_region_edit);
            return ShadowDialog.getLatestDialog() != before;
        });
        // The picker's view: its columns (city, county; the province is hidden), then the confirm button.
        ViewGroup root = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        if (cityRow >= 0) {
            ((ListView) ((ViewGroup) root.getChildAt(0)).getChildAt(0)).performItemClick(null, cityRow, cityRow);
        }
        click(root.getChildAt(1));
    }

    /** Fills the form with a text description; the region as the picker starts. */
    static void fillForm(FillInformationActivity fill, String name, String phone) throws Exception {
        type(fill, R.id.fill_name_edit, name);
        type(fill, R.id.fill_phone_edit, phone);
        pickRegion(fill, -1);
        type(fill, R.id.fill_address_edit, "幸福路1号院");
        type(fill, R.id.des_edit, "邻居装修噪音");
    }

    /** From a filled form: next, the other party, submit, confirm; returns the SubmitActivity. */
    static SubmitActivity submit(FillInformationActivity fill, String disputerName, String disputerPhone) throws Exception {
        click(fill, R.id.btn_next);
        DisputerInformationActivity disputer = next(fill, DisputerInformationActivity.class);
        type(disputer, R.id.disputer_name_edit, disputerName);
        type(disputer, R.id.disputer_phone_edit, disputerPhone);
        click(disputer, R.id.btn_submit);
        answer("确认提交吗？", AlertDialog.BUTTON_POSITIVE);
        SubmitActivity submit = next(disputer, SubmitActivity.class);
        assertEquals(true, disputer.isFinishing());
        return submit;
    }
}
