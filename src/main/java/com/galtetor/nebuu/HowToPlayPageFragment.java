/*
 * Shows one page of a four-page tutorial, numbered 0 to 3, and chains the pages together inside
 * the host activity. Each instance reads its page number from its arguments and picks a background
 * image for it. Its button either swaps in a fresh instance for the next page in the same
 * container with a fade, or on the last page returns to the main screen and closes the host.
 */
package com.galtetor.nebuu;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class HowToPlayPageFragment extends Fragment {
    int page;

    /**
     * Stores the position under the key "pos" so it survives recreation of the fragment; onCreate
     * reads it back.
     */
    public static HowToPlayPageFragment newInstance(int pos) {
        Bundle args = new Bundle();
        args.putInt("pos", pos);
        HowToPlayPageFragment fragment = new HowToPlayPageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        page = getArguments().getInt("pos");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_how_to_play_page, container, false);
        final RelativeLayout rel = (RelativeLayout) rootView.findViewById(R.id.fragment_img);
        final RelativeLayout btn = (RelativeLayout) rootView.findViewById(R.id.button1);
        final int id;

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Page 3 is the last page, so pressing the button there leaves the tutorial
                // instead of building a page 4.
                if (page == 3) {
                    openAnaEkranActivity();
                } else {
                    Log.d("SwA", "replace");
                    FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();

                    // The pre-increment also changes this fragment's own page field, so from page
                    // 1 the new instance gets 2.
                    HowToPlayPageFragment nextPage = HowToPlayPageFragment.newInstance(++page);

                    fragmentTransaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);

                    fragmentTransaction.replace(R.id.listFragment, nextPage);
                    fragmentTransaction.commitAllowingStateLoss();
                }

            }
        });

        Log.d("TAG", "Page : " + page);
        // Pages 0 to 2 only change the image, while page 3 also relabels the button and swaps its
        // background to mark the start of play. Any other number leaves id at 0, and
        // setBackgroundResource(0) removes the background.
        if (page == 0) {
            id = R.drawable.tut1;
        } else if (page == 1) {
            id = R.drawable.tut2;
        } else if (page == 2) {
            id = R.drawable.tut3;
        } else if (page == 3) {
            id = R.drawable.tut4;
            TextView text = (TextView) rootView.findViewById(R.id.button1_Text);
            text.setText("Oyuna Başla");
            btn.setBackgroundResource(R.drawable.button_oyun);
        } else {
            id = 0;
        }
        rel.setBackgroundResource(id);
        return rootView;
    }

    private void openAnaEkranActivity() {
        Intent in = new Intent(getActivity(), MainActivity.class);
        // CLEAR_TOP reuses an existing MainActivity in the task by clearing the activities above
        // it, and the tutorial host is then finished.
        in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(in);
        getActivity().finish();
    }
}
