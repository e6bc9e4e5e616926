/*
 * Shows a summary line above a vertical list of route nodes, both passed in through the launching
 * intent. launch packs the summary and a copy of the node list into extras, and onCreate reads
 * them back under the same keys. The nodes go to SequenceAdapter, with an empty list as fallback
 * so the adapter never gets null. The back button only finishes the page.
 */
package cn.belvivo.rideshare.order.detail.driver;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.belvivo.rideshare.R;
import cn.belvivo.rideshare.base.RSBaseActivity;
import cn.belvivo.rideshare.order.detail.driver.f.SequenceAdapter;
import cn.belvivo.rideshare.order.detail.entity.NodeDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * The driver's group order in pick-up order: the orders' summary over the route's nodes (the first
 * one the header with the estimated arrival).
 */
public class RSDriverSubOrderSequenceActivity extends RSBaseActivity {

    /**
     * launch and onCreate share these keys, so renaming one on a single side leaves the page
     * empty.
     */
    private static final String EXTRA_SUMMARY = "summary";
    private static final String EXTRA_NODES = "nodes";

    public static void launch(Activity activity, String summary, List<NodeDTO> nodes) {
        Intent intent = new Intent(activity, RSDriverSubOrderSequenceActivity.class);
        intent.putExtra(EXTRA_SUMMARY, summary);
        // An ArrayList is Serializable, so the list goes through putExtra's Serializable overload;
        // a null list is sent as an empty one.
        intent.putExtra(EXTRA_NODES, nodes == null ? new ArrayList<NodeDTO>() : new ArrayList<>(nodes));
        activity.startActivity(intent);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rs_activity_suborder_sequence);
        ((TextView) findViewById(R.id.rs_suborder_sequence_tv_summary)).setText(getIntent().getStringExtra(EXTRA_SUMMARY));
        // The unchecked cast relies on launch having stored an ArrayList of NodeDTO under this
        // key; a page started another way may get null here.
        List<NodeDTO> nodes = (List<NodeDTO>) getIntent().getSerializableExtra(EXTRA_NODES);
        RecyclerView list = findViewById(R.id.rs_suborder_sequence_rv);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new SequenceAdapter(nodes == null ? new ArrayList<NodeDTO>() : nodes));
        findViewById(R.id.rs_suborder_sequence_iv_back).setOnClickListener(v -> finish());
    }
}
