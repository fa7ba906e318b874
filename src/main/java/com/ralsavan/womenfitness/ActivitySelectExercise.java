/*
 * Lets the user build the exercise list of one stored workout, whose id arrives in the intent.
 * onCreate parses the workout's saved JSON id list into the static selectedIdslist. It then shows
 * one ViewPager page per main category, each listing that category's exercises through
 * AdapterPagerCat with this activity as its listener. Adding with a positive time stores a rest
 * row and appends the id, while deleting removes one occurrence and this workout's rest row. A
 * horizontal strip shows selectedIdslist, and leaving writes it back as JSON before moving on.
 */
package com.ralsavan.womenfitness;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralsavan.womenfitness.adapter.AdapterPagerCat;
import com.ralsavan.womenfitness.adapter.AdapterSelectedCustomWorkouts;
import com.ralsavan.womenfitness.data.DataManager;
import com.ralsavan.womenfitness.model.ModelDailyExercise;
import com.ralsavan.womenfitness.model.ModelExercise;
import com.ralsavan.womenfitness.model.ModelMainTbl;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ActivitySelectExercise extends AppCompatActivity implements AdapterPagerCat.clickInterfaces, AdapterSelectedCustomWorkouts.clickInterface {
    TabLayout layout_tab;
    Toolbar toolbar;
    ViewPager pager_cat;
    PagerCatAdapter catAdapter;
    List<ModelMainTbl> mainList;
    AdapterPagerCat adapterPagerCat;
    Activity activity;
    DataManager manager;
    /**
     * Index of the category page last selected through the page listener; 0 until the user changes
     * pages.
     */
    int pos = 0;
    RecyclerView recSelectedExercise;
    ModelDailyExercise dailyExercise;
    /**
     * Id of the workout being edited, from the intent; -1 when the extra is absent, and
     * onBackPressed then does nothing at all.
     */
    int getIds;
    /**
     * Static, so it is shared across instances and replaced by an empty list at each onCreate; it
     * is handed to the strip adapter, and each edit is followed by notifyDataSetChanged on that
     * adapter.
     */
    public static List<Integer> selectedIdslist;
    /**
     * Holds the parsed stored ids only until they are copied into selectedIdslist.
     */
    public static List<Integer> getlist;
    String getselectedexericse;
    AdapterSelectedCustomWorkouts adapterSelectedCustomWorkouts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_exercise);
        activity = this;
        selectedIdslist = new ArrayList<>();
        getlist = new ArrayList<>();

        getIds = getIntent().getIntExtra(Utils.SELECT_EDT_ID, -1);
        manager = DataManager.getInstance(getApplicationContext());
        manager.open();
        mainList = manager.getAllMainExercise(activity);
        // The lookup runs before the manager is closed, and the getselectedexericse assignment
        // reads its exercise field without a null check, so the id has to match a stored row.
        dailyExercise = manager.getDailyExerciseById(getIds);
        manager.close();

        getselectedexericse = dailyExercise.exercise;
        Gson gson = new Gson();
        // The TypeToken makes Gson build a List<Integer> instead of a raw list of doubles;
        // fromJson can return null, which the following check covers.
        getlist = gson.fromJson(getselectedexericse, new TypeToken<List<Integer>>() {
        }.getType());
        if (getlist != null && getlist.size() > 0) {
            selectedIdslist.addAll(getlist);
        }
        // init fills the pager, tab, toolbar and strip fields with findViewById, so it must run
        // before any of them is used below.
        init();
        manager.open();
        catAdapter = new PagerCatAdapter(getApplicationContext(), mainList);
        pager_cat.setAdapter(catAdapter);
        // setupWithViewPager creates one tab per page and labels each tab from getPageTitle, which
        // gives the category name.
        layout_tab.setupWithViewPager(pager_cat);
        pager_cat.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                pos = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        pager_cat.setCurrentItem(pos);
        // The strip is built here only if the stored workout already had exercises; otherwise
        // onAddClick creates it on the first add.
        setSelectedAdapterDatas();
        setTitle(getResources().getString(R.string.select_exercise));
    }

    private void setSelectedAdapterDatas() {
        if (selectedIdslist != null && selectedIdslist.size() > 0) {
            recSelectedExercise.setLayoutManager(new LinearLayoutManager(getApplicationContext(), RecyclerView.HORIZONTAL, false));
            adapterSelectedCustomWorkouts = new AdapterSelectedCustomWorkouts(selectedIdslist, this);
            recSelectedExercise.setAdapter(adapterSelectedCustomWorkouts);
            adapterSelectedCustomWorkouts.setlisteners(this);
        }

    }

    private void init() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        pager_cat = findViewById(R.id.pager_cat);
        layout_tab = findViewById(R.id.layout_tab);
        recSelectedExercise = findViewById(R.id.recSelectedExercise);
    }


    @Override
    public void onAddClick(View view, int ids, int timeGet) {
        // A time of 0 or below is refused with a toast, and nothing is stored or appended. For
        // example, timeGet 30 for exercise 12 stores a 30-second rest for this workout and appends
        // 12. Nothing checks for duplicates, so the same id can be appended again.
        if (timeGet > 0) {
            manager.open();
            manager.addRestData(ids, timeGet, getIds);
            manager.close();
            selectedIdslist.add(ids);
            if (adapterSelectedCustomWorkouts != null) {
                adapterSelectedCustomWorkouts.notifyDataSetChanged();
            } else {
                setSelectedAdapterDatas();
            }
        } else {
            Toast.makeText(this, getResources().getString(R.string.valid_time), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main_home, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Done goes through onBackPressed, so it saves and navigates exactly as back does.
        if (id == R.id.menuDone) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Leaving always saves the selection back to the workout as JSON, an empty one too, and opens
     * the list screen, or the daily workouts screen when nothing is selected. super is never
     * called; the screen finishes itself.
     */
    @Override
    public void onBackPressed() {
        Log.e("getids===", "--" + getIds);
        // With no workout id (-1), back is ignored: nothing is saved and the screen stays open.
        if (getIds != -1) {
            Gson gson = new Gson();
            // Gson writes the ids as a JSON array such as [3,12,3], the same form onCreate parses
            // on the next visit.
            String str_arry = gson.toJson(selectedIdslist);
            manager.open();
            manager.addSelectedExerciseById(getIds, str_arry);
            manager.close();
            if (selectedIdslist != null && selectedIdslist.size() > 0) {
                Intent intent = new Intent(getApplicationContext(), ActivitySelectedWorkoutList.class);
                intent.putExtra(Utils.SELECT_EDT_ID, getIds);
                startActivity(intent);
            } else {
                Intent intent = new Intent(getApplicationContext(), ActivityDailyWorkouts.class);
                startActivity(intent);
            }
            finish();
        }
    }

    @Override
    public void onItemClick(View view, int id) {
    }

    @Override
    public void onDeleteClick(View view, int id) {
        // Same removal as onRecDeleteClick, but without rebuilding the category pages.
        doDelete(id, view);
    }

    /**
     * indexOf finds the first occurrence, so only one duplicate is removed here. Only this
     * workout's rest for the exercise is deleted; other workouts keep theirs.
     */
    @Override
    public void onRecDeleteClick(View view, int iD) {
        if (selectedIdslist.contains(iD)) {
            try {
                selectedIdslist.remove(selectedIdslist.indexOf((iD)));
                manager.open();
                manager.deleteRestDataByExercise(iD, getIds);
                manager.close();
                // A new pager adapter re-inflates the pages, rerunning instantiateItem and
                // reloading each category's exercises from the database. The current page index is
                // read first and restored afterwards so the user stays on the same tab. This local
                // pos shadows the field.
                int pos = pager_cat.getCurrentItem();
                catAdapter = new PagerCatAdapter(getApplicationContext(), mainList);
                pager_cat.setAdapter(catAdapter);
                pager_cat.setCurrentItem(pos);
                adapterSelectedCustomWorkouts.notifyDataSetChanged();
            } catch (Exception ex) {
                ex.printStackTrace();
                Log.e("db_err===", "" + ex.getMessage());
            }
        }
    }

    public void doDelete(int id, View view) {
        if (selectedIdslist.contains(id)) {
            try {
                // indexOf returns an int, so remove(int) deletes by position rather than by value.
                // For [5, 9, 5] and id 5, indexOf gives 0 and the list becomes [9, 5].
                selectedIdslist.remove(selectedIdslist.indexOf(id));
                manager.open();
                // The id is removed from the list before this call, so if the call throws, the
                // list change stays and the error is only logged.
                manager.deleteRestDataByExercise(id, getIds);
                manager.close();
                adapterSelectedCustomWorkouts.notifyDataSetChanged();
            } catch (Exception ex) {
                ex.printStackTrace();
                Log.e("db_err===", "" + ex.getMessage());
            }
        }
    }

    /**
     * Supplies one page per main category. Each page's key object is its own view, which is why
     * isViewFromObject compares by identity.
     */
    public class PagerCatAdapter extends PagerAdapter {
        Context context;
        List<ModelMainTbl> modelMainTbls;

        public PagerCatAdapter(Context context, List<ModelMainTbl> modelMainTbls) {
            this.context = context;
            this.modelMainTbls = modelMainTbls;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_pager_cat, container, false);
            RecyclerView rec_main_layout = view.findViewById(R.id.rec_main_layout);
            rec_main_layout.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
            manager.open();
            // Each page queries its category's exercises when it is instantiated, opening and
            // closing the shared manager around the query.
            List<ModelExercise> exercises = manager.getAllExerciseByMainCat(modelMainTbls.get(position).id);
            manager.close();
            // The adapterPagerCat field is overwritten by every page built, so it refers to the
            // adapter of the most recently instantiated page.
            adapterPagerCat = new AdapterPagerCat(exercises, context, getIds);
            rec_main_layout.setAdapter(adapterPagerCat);
            adapterPagerCat.setListeners(ActivitySelectExercise.this);
            // instantiateItem has to add the page to the container itself; the returned view is
            // only the key, and destroyItem removes that same view.
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return modelMainTbls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return modelMainTbls.get(position).name;
        }

    }
}
