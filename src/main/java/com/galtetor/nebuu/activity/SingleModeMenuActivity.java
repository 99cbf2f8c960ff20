/*
 * Lists every entry of StaticDatas.allCards in a two-column grid. When a card is tapped, it opens
 * SingleModeGameActivity for that card with a shared-element transition on the tapped category
 * image.
 */
package com.galtetor.nebuu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.galtetor.nebuu.R;
import com.galtetor.nebuu.adapter.CardRecyclerAdapter;
import com.galtetor.nebuu.data.StaticDatas;

public class SingleModeMenuActivity extends AppCompatActivity{
    /**
     * Assigned in setUpRecyclerView, which onCreate calls right after setContentView so that
     * findViewById can find the view.
     */
    RecyclerView recyclerView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_mode_menu);

        setUpRecyclerView();
    }


    private void setUpRecyclerView() {
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        CardRecyclerAdapter adapter = new CardRecyclerAdapter(StaticDatas.allCards, new CardRecyclerAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(int position, ImageView categoryImage) {
                // The position indexes StaticDatas.allCards, the same list given to the adapter,
                // so the card opened is the one that was tapped.
                Intent intent = SingleModeGameActivity.newIntent(SingleModeMenuActivity.this, StaticDatas.allCards.get(position) );
                String transitionName = getString(R.string.image_transition_name);

                // The tapped image animates into the target screen under the transition name from
                // resources. The matching view there needs the same name for the animation to pair
                // them.
                ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(SingleModeMenuActivity.this,
                        categoryImage,
                        transitionName
                );

                ActivityCompat.startActivity(SingleModeMenuActivity.this, intent, options.toBundle());
            }
        });

        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(adapter);
    }

}
