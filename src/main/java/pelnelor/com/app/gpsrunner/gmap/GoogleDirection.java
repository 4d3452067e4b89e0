/*
 * Builds a directions request from two coordinates and a travel mode, then fetches and parses the
 * XML answer on a worker thread. The answer goes back through OnDirectionResponseListener on the
 * main thread. The caller then reads the parsed Document with getStatus, getTotalDistanceValue and
 * getDirection; getDirection decodes each step's encoded polyline into one point list.
 * animateDirection splits that list into short frames and replays them through the shared
 * main-thread Handler, one frame per FRAME_DELAY ms. While it runs, mAnimation holds the running
 * Runnable, so cancelAnimated or a new animation can stop it.
 */
package pelnelor.com.app.gpsrunner.gmap;

import android.content.Context;
import android.graphics.Color;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Asks the directions web service for a route between two points, reads its XML answer, and
 * animates a marker along a list of points.
 */
public class GoogleDirection {

    /**
     * System property holding the address of the directions service's XML answer.
     */
    public static final String URL_PROPERTY = "gpsrunner.directions.url";
    /**
     * Used when the URL_PROPERTY system property is unset; request appends the query string to
     * whichever base it gets.
     */
    private static final String DEFAULT_URL = "https://maps.googleapis.com/maps/api/directions/xml";
    private static final String TAG = "GoogleDirection";
    // Delay between two animation steps, in ms.
    private static final int FRAME_DELAY = 16;

    private Context mContext;
    /**
     * Read on both the worker thread and the main thread; when true, request logs the URL, any
     * failure and the status.
     */
    private boolean isLogging = false;
    private OnDirectionResponseListener mDirectionListener;
    private OnAnimateListener mAnimateListener;
    /**
     * Bound to the main looper, so listener callbacks and every animation frame run on the UI
     * thread whichever thread calls request or animateDirection.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Runnable of the animation in progress, or null when none runs; the last frame clears it
     * itself, and cancelAnimated removes it from the Handler.
     */
    private Runnable mAnimation;

    public interface OnDirectionResponseListener {
        /**
         * doc is null after a failed request, and status is then UNKNOWN_ERROR, as getStatus gives
         * for a missing document.
         */
        void onResponse(String status, Document doc, GoogleDirection gd);
    }

    public interface OnAnimateListener {
        void onStart();

        /**
         * progress counts frames shown so far, from 1 up to max, which is the total frame count.
         */
        void onProgress(int progress, int max);

        void onFinish();
    }

    public GoogleDirection(Context context) {
        mContext = context;
    }

    public void setLogging(boolean state) {
        isLogging = state;
    }

    public void setOnDirectionResponseListener(OnDirectionResponseListener listener) {
        mDirectionListener = listener;
    }

    public void setOnAnimateListener(OnAnimateListener listener) {
        mAnimateListener = listener;
    }

    /**
     * Fetches the route off the main thread, then hands the answer to the listener on the main
     * thread. A failed request gives a null document, whose status is not OK.
     */
    public void request(LatLng start, LatLng end, String mode) {
        // Coordinates go in as plain double text, e.g. origin=13.7,100.5; mode is appended as
        // given.
        final String url = System.getProperty(URL_PROPERTY, DEFAULT_URL)
                + "?origin=" + start.latitude + "," + start.longitude
                + "&destination=" + end.latitude + "," + end.longitude
                + "&sensor=false&units=metric&mode=" + mode;
        if (isLogging) {
            Log.i(TAG, "URL : " + url);
        }
        // A new thread is started per call and nothing cancels it, so answers to several requests
        // may reach the listener in any order.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Document doc = null;
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    // Both timeouts are 10 s, so a stalled connection ends in the catch below
                    // instead of holding the thread.
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(10000);
                    InputStream in = conn.getInputStream();
                    doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
                    in.close();
                } catch (Exception e) {
                    // Any network or parse failure leaves doc null; the listener is still called,
                    // with status UNKNOWN_ERROR.
                    if (isLogging) {
                        Log.e(TAG, "Request failed : " + e);
                    }
                }
                // Copied into a final local because the posted anonymous Runnable can only capture
                // final values.
                final Document answer = doc;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // getStatus runs on the main thread as well and handles the null document.
                        String status = getStatus(answer);
                        if (isLogging) {
                            Log.i(TAG, "Status : " + status);
                        }
                        // With no listener set, the answer is dropped.
                        if (mDirectionListener != null) {
                            mDirectionListener.onResponse(status, answer, GoogleDirection.this);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Only the first status element counts, with whitespace trimmed; a null document or one
     * without that element gives UNKNOWN_ERROR.
     */
    public String getStatus(Document doc) {
        NodeList status = doc == null ? null : doc.getElementsByTagName("status");
        if (status == null || status.getLength() == 0) {
            return "UNKNOWN_ERROR";
        }
        return status.item(0).getTextContent().trim();
    }

    /**
     * Sums the distance of every leg, in metres.
     */
    public int getTotalDistanceValue(Document doc) {
        // Only a distance element that is a direct child of a leg counts, which leaves out the
        // distances nested in each step. For example, legs of 1200 and 800 give 2000, and a
        // document with no legs gives 0.
        int total = 0;
        NodeList legs = doc.getElementsByTagName("leg");
        for (int i = 0; i < legs.getLength(); i++) {
            Element distance = child((Element) legs.item(i), "distance");
            if (distance != null) {
                total += Integer.parseInt(child(distance, "value").getTextContent().trim());
            }
        }
        return total;
    }

    /**
     * The route's points in order, from each step's encoded polyline.
     */
    public ArrayList<LatLng> getDirection(Document doc) {
        // Points are appended step by step, and a point equal to the last one kept is skipped.
        // This drops the repeat where one step starts on the previous step's final point, so the
        // list has no consecutive duplicates.
        ArrayList<LatLng> points = new ArrayList<LatLng>();
        NodeList steps = doc.getElementsByTagName("step");
        for (int i = 0; i < steps.getLength(); i++) {
            Element polyline = child((Element) steps.item(i), "polyline");
            for (LatLng p : decodePoly(child(polyline, "points").getTextContent().trim())) {
                if (points.isEmpty() || !points.get(points.size() - 1).equals(p)) {
                    points.add(p);
                }
            }
        }
        return points;
    }

    /**
     * Looks only at direct children, not deeper descendants, and returns the first element with
     * that tag name, or null.
     */
    private Element child(Element parent, String name) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && n.getNodeName().equals(name)) {
                return (Element) n;
            }
        }
        return null;
    }

    // The service's encoded polyline format: zig-zag signed deltas of 1e-5 degrees in 5-bit chunks.
    private ArrayList<LatLng> decodePoly(String encoded) {
        // lat and lng accumulate across points because each pair after the first is a delta from
        // the previous point.
        ArrayList<LatLng> poly = new ArrayList<LatLng>();
        int index = 0, lat = 0, lng = 0;
        while (index < encoded.length()) {
            int[] value = new int[2];
            // k 0 reads the latitude delta and k 1 the longitude delta.
            for (int k = 0; k < 2; k++) {
                int b, shift = 0, result = 0;
                do {
                    // Each character minus 63 gives six bits. The low five are data, least
                    // significant chunk first, and bit 0x20 means another chunk follows.
                    b = encoded.charAt(index++) - 63;
                    result |= (b & 0x1f) << shift;
                    shift += 5;
                } while (b >= 0x20);
                // Zig-zag decoding keeps the sign in the low bit, so a result of 3 gives ~1 = -2
                // and a result of 4 gives 2.
                value[k] = (result & 1) != 0 ? ~(result >> 1) : (result >> 1);
            }
            lat += value[0];
            lng += value[1];
            // The sums are in units of 1e-5 degrees, so 1370000 becomes 13.7.
            poly.add(new LatLng(lat / 1E5, lng / 1E5));
        }
        return poly;
    }

    /**
     * Moves a marker along the points on the main thread, about speed metres a step, and tells the
     * animate listener on start, at each step and at the end. mo is used when drawMarker, and po
     * (or a red line when null) draws the travelled part when drawLine.
     */
    public void animateDirection(final GoogleMap gm, ArrayList<LatLng> direction, int speed,
                                 final boolean cameraLock, final boolean isCameraTilt, final boolean isCameraZoom,
                                 boolean drawMarker, MarkerOptions mo, boolean flatMarker,
                                 boolean drawLine, PolylineOptions po) {
        // Any earlier animation is stopped first, so only one runs per instance.
        cancelAnimated();
        // With fewer than two points there is nothing to interpolate, and no listener call is
        // made.
        if (direction.size() < 2) {
            return;
        }
        final ArrayList<LatLng> frames = new ArrayList<LatLng>();
        for (int i = 1; i < direction.size(); i++) {
            LatLng a = direction.get(i - 1), b = direction.get(i);
            // Each segment gets ceil(length / speed) frames, at least one, and a speed below 1
            // counts as 1. For example, a 25 m segment at speed 10 gives 3 frames, at 1/3, 2/3 and
            // 3/3 of the way.
            int n = Math.max(1, (int) Math.ceil(metres(a, b) / Math.max(1, speed)));
            for (int k = 1; k <= n; k++) {
                // Linear interpolation in degrees. k starts at 1, so a segment's start, which is
                // the previous segment's last frame, is not repeated, while each given point after
                // the first is reached exactly.
                frames.add(new LatLng(a.latitude + (b.latitude - a.latitude) * k / n,
                        a.longitude + (b.longitude - a.longitude) * k / n));
            }
        }
        // The marker starts at the first point, and mo must be non-null when drawMarker is true;
        // position and flat are set on the MarkerOptions passed in.
        final Marker marker = drawMarker ? gm.addMarker(mo.position(direction.get(0)).flat(flatMarker)) : null;
        // The travelled path begins at the first point and grows by one frame per step, so the
        // drawn line ends where the marker is.
        final ArrayList<LatLng> travelled = new ArrayList<LatLng>();
        travelled.add(direction.get(0));
        final Polyline line = drawLine
                ? gm.addPolyline((po != null ? po : new PolylineOptions().width(10).color(Color.RED)).add(direction.get(0)))
                : null;

        if (mAnimateListener != null) {
            mAnimateListener.onStart();
        }
        mAnimation = new Runnable() {
            // Index of the next frame, held inside this Runnable so each animation keeps its own
            // count.
            int step = 0;

            @Override
            public void run() {
                LatLng p = frames.get(step++);
                if (marker != null) {
                    marker.setPosition(p);
                }
                if (line != null) {
                    travelled.add(p);
                    line.setPoints(travelled);
                }
                // The camera follows each frame. Zoom is forced to 18 and tilt to 60 when asked,
                // otherwise the current zoom and tilt stay; the bearing is kept as it is.
                if (cameraLock) {
                    CameraPosition c = gm.getCameraPosition();
                    gm.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(p,
                            isCameraZoom ? 18 : c.zoom, isCameraTilt ? 60 : c.tilt, c.bearing)));
                }
                // Reported after the move, so progress runs from 1 to frames.size().
                if (mAnimateListener != null) {
                    mAnimateListener.onProgress(step, frames.size());
                }
                // The next frame is scheduled only from here, so removing this Runnable from the
                // Handler stops the animation; after the last frame, mAnimation is cleared before
                // onFinish fires.
                if (step < frames.size()) {
                    mHandler.postDelayed(this, FRAME_DELAY);
                } else {
                    mAnimation = null;
                    if (mAnimateListener != null) {
                        mAnimateListener.onFinish();
                    }
                }
            }
        };
        // The first frame runs on a later pass of the main loop, after onStart has already been
        // called.
        mHandler.post(mAnimation);
    }

    /**
     * Removes the pending frame and clears mAnimation without calling onFinish; does nothing when
     * no animation is running.
     */
    public void cancelAnimated() {
        if (mAnimation != null) {
            mHandler.removeCallbacks(mAnimation);
            mAnimation = null;
        }
    }

    // Distance in metres, from the framework.
    private double metres(LatLng a, LatLng b) {
        // distanceBetween writes the distance as a float into result[0], so the array needs at
        // least one entry.
        float[] result = new float[1];
        Location.distanceBetween(a.latitude, a.longitude, b.latitude, b.longitude, result);
        return result[0];
    }
}
