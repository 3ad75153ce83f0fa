/*
 * Shows four switches that turn individual search sources on or off, each kept in step with a
 * boolean preference. onCreateView gets the preferences helper and, during first launch, shows a
 * one-time tap-target hint on the SciDir switch. It then attaches one shared click listener to all
 * four switches and sets each switch from its stored value. The listener writes the new checked
 * state back under the matching engine_ key, which SearchFragment reads to decide whether
 * searching is allowed.
 */
package com.misatix.paperfinder.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;

import com.misatix.paperfinder.R;
import com.misatix.paperfinder.utils.SharedPrefsHelper;

import uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetPrompt;

public class SearchEnginesFragment extends Fragment {

    private static final String TAG = SearchEnginesFragment.class.getCanonicalName();
    /**
     * Assigned in onCreateView before any listener is attached, so clicks always find it set.
     */
    private SharedPrefsHelper sharedPrefsHelper;

    /**
     * One listener serves all four switches and dispatches on view id. It casts the clicked view
     * to Switch, so it must be attached only to Switch views. A CompoundButton toggles before
     * calling its click listener, so isChecked already gives the new state.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Switch engine = (Switch) view;

            switch (view.getId()) {
                case R.id.engineIEEE:
                    sharedPrefsHelper.save("engine_ieee", engine.isChecked());
                    break;
                case R.id.engineSciDir:
                    sharedPrefsHelper.save("engine_scidir", engine.isChecked());
                    break;
                case R.id.engineScopus:
                    sharedPrefsHelper.save("engine_scopus", engine.isChecked());
                    break;
                case R.id.engineSpringer:
                    sharedPrefsHelper.save("engine_springer", engine.isChecked());
                    break;
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_engines, container, false);

        sharedPrefsHelper = SharedPrefsHelper.getInstance(getActivity());

        // first_launch starts as true from SplashScreenActivity's defaults and becomes false when
        // the prompt is hidden, so the hint reappears on each view creation until it has been
        // dismissed once.
        if((Boolean) sharedPrefsHelper.get("first_launch")) {
            new MaterialTapTargetPrompt.Builder(getActivity())
                    .setTarget(rootView.findViewById(R.id.engineSciDir))
                    .setPrimaryText(R.string.enable_search_engine)
                    .setSecondaryText(R.string.enable_search_engine_description)
                    .setBackgroundColour(getResources().getColor(R.color.colorAccentDark))
                    .setOnHidePromptListener(new MaterialTapTargetPrompt.OnHidePromptListener() {
                        @Override
                        public void onHidePrompt(MotionEvent event, boolean tappedTarget) {
                            sharedPrefsHelper.save("first_launch", false);
                        }

                        // Nothing is needed after the hide finishes, because the flag was already
                        // saved in onHidePrompt.
                        @Override
                        public void onHidePromptComplete() {

                        }
                    })
                    .show();
        }

        Switch engineIEEE = (Switch) rootView.findViewById(R.id.engineIEEE);
        engineIEEE.setOnClickListener(onClickListener);

        Switch engineSciDir = (Switch) rootView.findViewById(R.id.engineSciDir);
        engineSciDir.setOnClickListener(onClickListener);

        Switch engineScopus = (Switch) rootView.findViewById(R.id.engineScopus);
        engineScopus.setOnClickListener(onClickListener);

        Switch engineSpringer = (Switch) rootView.findViewById(R.id.engineSpringer);
        engineSpringer.setOnClickListener(onClickListener);

        // setChecked does not call the click listener, so restoring the saved states writes
        // nothing back.
        engineIEEE.setChecked((Boolean) sharedPrefsHelper.get("engine_ieee"));
        engineSciDir.setChecked((Boolean) sharedPrefsHelper.get("engine_scidir"));
        engineScopus.setChecked((Boolean) sharedPrefsHelper.get("engine_scopus"));
        engineSpringer.setChecked((Boolean) sharedPrefsHelper.get("engine_springer"));

        return rootView;
    }
}
