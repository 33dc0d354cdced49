package com.app.common.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.eltevan.vpn.model.Server;

import java.util.ArrayList;

/**
 * Spinner rows naming each server's country.
 */
public class CountryAdapter extends ArrayAdapter<Server> {

    public CountryAdapter(Context context, ArrayList<Server> servers) {
        super(context, android.R.layout.simple_spinner_item, servers);
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) super.getView(position, convertView, parent);
        view.setText(getItem(position).getCountryLong());
        return view;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) super.getDropDownView(position, convertView, parent);
        view.setText(getItem(position).getCountryLong());
        return view;
    }
}
