// Stand-in for the support library's Fragment: the framework's android.app.Fragment, whose
// lifecycle callbacks are handed on to the short names the app overrides.
package android.support.v4.a;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class j extends Fragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        a(savedInstanceState);
    }

    /** onCreate. */
    public void a(Bundle savedInstanceState) {
    }

    /** Fragments that override onCreateView by its framework name replace this call. */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return a(inflater, container, savedInstanceState);
    }

    /** onCreateView: no view unless overridden. */
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        a(view, savedInstanceState);
    }

    /** onViewCreated. */
    public void a(View view, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        a(requestCode, resultCode, data);
    }

    /** onActivityResult. */
    public void a(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onResume() {
        super.onResume();
        u();
    }

    /** onResume. */
    public void u() {
    }

    /** The host activity. */
    public final Activity l() {
        return getActivity();
    }

    /** The host's context. */
    public final Context k() {
        return getContext();
    }

    public final Resources m() {
        return getResources();
    }

    /** The manager of the fragments nested in this one. */
    public final o o() {
        return new o(getChildFragmentManager());
    }

    /** setArguments. */
    public void g(Bundle arguments) {
        setArguments(arguments);
    }

    /** startActivity. */
    public void a(Intent intent) {
        startActivity(intent);
    }
}
