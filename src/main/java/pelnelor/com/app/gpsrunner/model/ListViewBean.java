/*
 * Holds one logged run for the history list as eleven text fields, each with a plain getter and
 * setter and no checks. Numbers, times and dates therefore stay as strings exactly as set.
 */
package pelnelor.com.app.gpsrunner.model;

/**
 * One logged run as a row of the history list.
 */
public class ListViewBean {

    /**
     * Every field is null until its setter is called, and the getters return whatever was set,
     * null included.
     */
    private String oid;
    private String activity;
    private String avg_speed;
    private String distance;
    private String duration;
    private String calorie;
    /**
     * Date and the start and stop times are kept as text, with no parsing or format check here.
     */
    private String run_date;
    private String start_run;
    private String stop_run;
    /**
     * The run's log is kept as one string; nothing here splits it into points.
     */
    private String list_log;
    /**
     * Free text; an empty string and null are both stored as given.
     */
    private String note;

    public String getOid() {
        return oid;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }

    public String getActivity() {
        return activity;
    }

    public void setActivity(String activity) {
        this.activity = activity;
    }

    public String getAvg_speed() {
        return avg_speed;
    }

    public void setAvg_speed(String avg_speed) {
        this.avg_speed = avg_speed;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getCalorie() {
        return calorie;
    }

    public void setCalorie(String calorie) {
        this.calorie = calorie;
    }

    public String getRun_date() {
        return run_date;
    }

    public void setRun_date(String run_date) {
        this.run_date = run_date;
    }

    public String getStart_run() {
        return start_run;
    }

    public void setStart_run(String start_run) {
        this.start_run = start_run;
    }

    public String getStop_run() {
        return stop_run;
    }

    public void setStop_run(String stop_run) {
        this.stop_run = stop_run;
    }

    public String getList_log() {
        return list_log;
    }

    public void setList_log(String list_log) {
        this.list_log = list_log;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }
}
