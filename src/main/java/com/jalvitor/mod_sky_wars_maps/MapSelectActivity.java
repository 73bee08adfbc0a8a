package com.jalvitor.mod_sky_wars_maps;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

/**
 * Shows the map that MainActivity's row was clicked for. The extra "cnafb0qpvqvdz6sp" carries
 * the map index, "1" to "6".
 */
public class MapSelectActivity
        extends AppCompatActivity
{
    @Override
    protected void onCreate(
            final Bundle savedInstanceState
    )
    {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.activity_map_select);

        TextView mapName = this.findViewById(R.id.map_name);
        String index = this.getIntent().getStringExtra("cnafb0qpvqvdz6sp");
        mapName.setText(this.getString(R.string.Tffpfhk6y6qyvd) + " " + index);
    }
}
