// Stand-in for the support library's DialogFragment: a j whose view is shown in an
// android.app.Dialog of the theme given to a(int, int) while the fragment is started.
package android.support.v4.a;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;

public class i extends j {
    private int theme;
    private Dialog dialog;

    /** setStyle; the app asks only for the normal style (0), so the style is not used. */
    public void a(int style, int theme) {
        this.theme = theme;
    }

    /** Adds this fragment, without a container, to the manager. */
    public void show(o manager, String tag) {
        manager.manager.beginTransaction().add(this, tag).commit();
    }

    /** dismiss: removes the fragment, which closes its dialog. */
    public void b() {
        if (isAdded() && !isRemoving()) {
            getFragmentManager().beginTransaction().remove(this).commit();
        }
    }

    /** The view is inflated in the dialog's themed context. */
    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        dialog = new Dialog(getActivity(), theme);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                b();
            }
        });
        return dialog.getLayoutInflater();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getView() != null) {
            dialog.setContentView(getView());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        dialog.show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        dialog.setOnDismissListener(null);
        dialog.dismiss();
    }
}
