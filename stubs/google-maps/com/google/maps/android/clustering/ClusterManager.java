// Stand-in for android-maps-utils (cannot run without Play services maps here): groups items lying within
// about 100 px of each other at the camera's zoom and lets its renderer put them on the map.
package com.google.maps.android.clustering;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class ClusterManager<T extends ClusterItem> implements GoogleMap.OnCameraIdleListener,
        GoogleMap.OnMarkerClickListener, GoogleMap.OnInfoWindowClickListener {

    private static final double MAX_DISTANCE_PX = 100;

    private final GoogleMap map;
    private final List<T> items = new ArrayList<>();
    private DefaultClusterRenderer<T> renderer;

    public ClusterManager(Context context, GoogleMap map) {
        this.map = map;
        this.renderer = new DefaultClusterRenderer<>(context, map, this);
    }

    public void addItem(T item) {
        items.add(item);
    }

    public void clearItems() {
        items.clear();
    }

    public void setRenderer(DefaultClusterRenderer<T> renderer) {
        this.renderer.onClustersChanged(Collections.<Cluster<T>>emptySet());
        this.renderer = renderer;
        cluster();
    }

    /**
     * Groups items at once on the calling thread, unlike the library, which runs its algorithm in
     * the background. Here, in list order, each ungrouped item takes every later ungrouped item
     * within 100 projected pixels of itself.
     */
    public void cluster() {
        double worldSize = 256 * Math.pow(2, map.getCameraPosition().zoom);
        int count = items.size();
        double[] x = new double[count];
        double[] y = new double[count];
        for (int i = 0; i < count; i++) {
            LatLng position = items.get(i).getPosition();
            double sin = Math.max(-0.9999, Math.min(0.9999, Math.sin(Math.toRadians(position.latitude))));
            x[i] = (position.longitude / 360 + 0.5) * worldSize;
            y[i] = (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * worldSize;
        }
        Set<Cluster<T>> clusters = new LinkedHashSet<>();
        boolean[] taken = new boolean[count];
        for (int i = 0; i < count; i++) {
            if (taken[i]) {
                continue;
            }
            List<T> group = new ArrayList<>();
            for (int j = i; j < count; j++) {
                if (!taken[j] && Math.hypot(x[j] - x[i], y[j] - y[i]) <= MAX_DISTANCE_PX) {
                    taken[j] = true;
                    group.add(items.get(j));
                }
            }
            clusters.add(new Group<>(group));
        }
        renderer.onClustersChanged(clusters);
    }

    @Override
    public void onCameraIdle() {
        cluster();
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        return false;
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
    }

    private static final class Group<T extends ClusterItem> implements Cluster<T> {

        private final List<T> items;
        private final LatLng position;

        Group(List<T> items) {
            this.items = Collections.unmodifiableList(items);
            double latitude = 0;
            double longitude = 0;
            for (T item : items) {
                latitude += item.getPosition().latitude;
                longitude += item.getPosition().longitude;
            }
            // The cluster sits at the mean of its items' positions. The library's distance-based
            // grouping places it at the seed item instead.
            this.position = new LatLng(latitude / items.size(), longitude / items.size());
        }

        @Override
        public LatLng getPosition() {
            return position;
        }

        @Override
        public Collection<T> getItems() {
            return items;
        }

        @Override
        public int getSize() {
            return items.size();
        }
    }
}
