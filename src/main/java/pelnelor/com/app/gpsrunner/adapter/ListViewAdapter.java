/*
 * Fills each list_row view from one ListViewBean in the given list and wires its two buttons.
 * getView inflates a row only when no recycled view is given and keeps its child views in a
 * ViewHolder stored as the view's tag. Each bind copies the bean's fields into that holder, so the
 * click listeners read the row's current values when clicked. The trash button deletes the record
 * through Table_Log by its OID and hides the row. A row tap copies the fields into SessionManager,
 * which RunningDetailActivity is then started to show.
 */
package pelnelor.com.app.gpsrunner.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.beardedhen.androidbootstrap.BootstrapButton;

import java.util.ArrayList;

import pelnelor.com.app.gpsrunner.R;
import pelnelor.com.app.gpsrunner.activity.RunningDetailActivity;
import pelnelor.com.app.gpsrunner.helper.SessionManager;
import pelnelor.com.app.gpsrunner.helper.Table_Log;
import pelnelor.com.app.gpsrunner.model.ListViewBean;

public class ListViewAdapter extends BaseAdapter {

    private Activity activity;
    private ArrayList data;
    private LayoutInflater inflater = null;
    public Resources res;
    /**
     * Reused across getView calls and overwritten with the bean for the row being bound.
     */
    ListViewBean tempValues = null;
    int i = 0;

    /**
     * Built once per adapter from the activity and shared by every row's click listener.
     */
    SessionManager session;

    public ListViewAdapter(Activity act, ArrayList data, Resources resLocal) {
        this.activity = act;
        session = new SessionManager(act);
        this.data = data;
        this.res = resLocal;

        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {

        // An empty list still yields one row, which getView fills with the "No Data" placeholder.
        if (data.size() <= 0)
            return 1;
        return data.size();
    }

    /**
     * Returns the position itself, not the bean, so callers can't get row data from here.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Holds the found child views and the bound bean's fields, so each listener reads them from
     * the holder.
     */
    public static class ViewHolder {
        public TextView text1;
        public TextView text2;
        public TextView text3;
        public TextView text4;
        public ImageView img;
        public BootstrapButton trash;
        public RelativeLayout RL;

        public String OID;
        public String Avg_speed;
        public String Calorie;
        public String Distance;
        public String List_log;
        public String Duration;
        public String Start_run;
        public String Stop_run;
        public String Run_date;
        public String Activity;
        public String Note;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        View vi = convertView;
        final ViewHolder holder;

        if (convertView == null) {

            // Inflated with no parent, so the row is not attached here; the ListView attaches the
            // returned view.
            vi = inflater.inflate(R.layout.list_row, null);

            holder = new ViewHolder();

            holder.RL = (RelativeLayout) vi.findViewById(R.id.layout);
            holder.img = (ImageView) vi.findViewById(R.id.im3);
            holder.text1 = (TextView) vi.findViewById(R.id.text1);
            holder.text2 = (TextView) vi.findViewById(R.id.text2);
            holder.text3 = (TextView) vi.findViewById(R.id.text3);
            holder.text4 = (TextView) vi.findViewById(R.id.text4);
            holder.trash = (BootstrapButton) vi.findViewById(R.id.trash);

            vi.setTag(holder);
        } else
            holder = (ViewHolder) vi.getTag();

        // Matches getCount: with no data only position 0 exists, and data.get is never reached.
        if (data.size() <= 0) {
            holder.text1.setText("No Data");

        } else {
            tempValues = null;
            tempValues = (ListViewBean) data.get(position);
            // A recycled view may come from a row hidden by its trash button.
            holder.RL.setVisibility(View.VISIBLE);
            // A blue round "R" is set first; the activity code then replaces it with the running,
            // driving or bicycle picture. Any other code keeps the round letter, and text1 is set
            // only for these three codes.
            TextDrawable myDrawable = TextDrawable.builder().beginConfig()
                    .bold()
                    .toUpperCase().endConfig().buildRound("R", Color.parseColor("#0288D1"));
            holder.img.setImageDrawable(myDrawable);

            if (tempValues.getActivity().equals("R")) {
                holder.text1.setText("Runner :" + tempValues.getDuration() + " (hr)");
                Drawable myDrawable1 = activity.getResources().getDrawable(R.drawable.running);
                holder.img.setImageDrawable(myDrawable1);
            } else if (tempValues.getActivity().equals("D")) {
                Drawable myDrawable2 = activity.getResources().getDrawable(R.drawable.driving);
                holder.img.setImageDrawable(myDrawable2);
                holder.text1.setText("Drive :" + tempValues.getDuration() + " (hr)");
            } else if (tempValues.getActivity().equals("B")) {

                holder.text1.setText("Bicycle :" + tempValues.getDuration() + " (hr)");
                Drawable myDrawable3 = activity.getResources().getDrawable(R.drawable.bicycle);
                holder.img.setImageDrawable(myDrawable3);
            }

            holder.text2.setText("Date :" + tempValues.getRun_date());
            holder.text3.setText("Calorie :" + tempValues.getCalorie() + " (kJ Burned)");
            holder.text4.setText(tempValues.getDistance() + " (km)");

            // These copies let the listeners below, which close over the final holder, read the
            // values of whichever bean was bound to this view last.
            holder.OID = tempValues.getOid();
            holder.Avg_speed = tempValues.getAvg_speed();
            holder.Calorie = tempValues.getCalorie();
            holder.Distance = tempValues.getDistance();
            holder.List_log = tempValues.getList_log();
            holder.Duration = tempValues.getDuration();
            holder.Start_run = tempValues.getStart_run();
            holder.Stop_run = tempValues.getStop_run();
            holder.Run_date = tempValues.getRun_date();
            holder.Activity = tempValues.getActivity();
            holder.Note = tempValues.getNote();

            // Set again on every bind, replacing the listener from the view's earlier row.
            holder.trash.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Table_Log table_log = new Table_Log(activity);

                    // deleteEntry's result is treated as a count of deleted rows; only when it is
                    // above zero is the row hidden. The backing list is left as is.
                    if (table_log.deleteEntry(holder.OID) > 0) {
                        System.out.println("Delete Success");
                        holder.RL.setVisibility(View.GONE);
                    }
                }
            });

            holder.RL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Arguments go in the order duration, average speed, calorie, distance, date,
                    // start time, stop time, map log.
                    session.setState(holder.Duration, holder.Avg_speed, holder.Calorie, holder.Distance,
                            holder.Run_date, holder.Start_run, holder.Stop_run, holder.List_log);
                    session.SetActivity(holder.Activity);
                    session.SetNote(holder.Note);
                    Intent i = new Intent(activity, RunningDetailActivity.class);
                    // Mode 0 is passed so the detail screen can tell this entry point apart.
                    i.putExtra("MODE", 0);
                    activity.startActivity(i);
                }
            });

        }
        return vi;
    }
}
