/*
 * Shows one school entity passed in through the fragment's arguments and hands it on to the
 * registration screen. newInstance stores the entity under "value_1". init reads it back, fills
 * the name, address, price and tag views, and wires the register button. The button passes the
 * same entity, under the same key, to NorRegisterActivity.
 */
package com.dorrerio.drive.study.uis.fragment.register;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrerio.drive.study.R;
import com.dorrerio.drive.study.entities.FashrschuleEntity;
import com.dorrerio.drive.study.uis.activities.register.NorRegisterActivity;
import com.dorrerio.drive.study.utils.CommonUtil;
import com.dorrerio.drive.study.utils.LeakCanaryUtils;
import com.leo.afbaselibrary.uis.fragments.BaseFragment;

/**
 * The sheet a school marker opens on the normal-registration map: the school's name, address, tags
 * and registration price. "我要报名" opens NorRegisterActivity for that school.
 */
public class NorRegisterFahrschuleFragment extends BaseFragment {
    private FashrschuleEntity fahrschule;

    public static NorRegisterFahrschuleFragment newInstance(FashrschuleEntity fahrschule) {
        NorRegisterFahrschuleFragment fragment = new NorRegisterFahrschuleFragment();
        Bundle args = new Bundle();
        args.putParcelable("value_1", fahrschule);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_nor_register_fahrschule;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // Arguments exist only when the fragment was made through newInstance; a fragment created
        // any other way has none, and this line throws.
        fahrschule = getArguments().getParcelable("value_1");
        // getView() must already return the inflated layout here, so init has to run after the
        // content view exists. The price below is in cents: 4000 is shown as "￥40.00".
        View root = getView();
        ((TextView) root.findViewById(R.id.tv_fashrschule_name)).setText(fahrschule.getName());
        ((TextView) root.findViewById(R.id.tv_address)).setText(fahrschule.getAddress());
        ((TextView) root.findViewById(R.id.tv_price)).setText(String.format("￥%s", CommonUtil.getTwoMoney(fahrschule.getPrice())));
        ViewGroup tags = root.findViewById(R.id.cfl_tags);
        // A null tag list leaves the container empty; otherwise each tag gets its own inflated
        // TextView.
        if (fahrschule.getTags() != null) {
            for (String tag : fahrschule.getTags()) {
                // Inflated with the container as parent but not attached, so the container's
                // layout params apply; the view is then added by hand.
                TextView tvTag = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.activity_class_register_tag, tags, false);
                tvTag.setText(tag);
                tags.addView(tvTag);
            }
        }
        root.findViewById(R.id.tv_register).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap that beFastClick reports as too quick is dropped, so a double tap opens
                // the activity only once.
                if (beFastClick()) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putParcelable("value_1", fahrschule);
                startActivity(NorRegisterActivity.class, bundle);
            }
        });
    }

    @Override
    protected void dealLeackCanary() {
        LeakCanaryUtils.watchLeakCanary(this);
    }
}
