/*
 * Converts a directions JSON response into lists of string maps. For each route, every leg adds a
 * "distance" map and a "duration" map, then one "lat"/"lng" map for each point decoded from its
 * steps' encoded polylines. A status other than "OK" yields a single list holding one "statusR"
 * map. decodePoly follows the standard encoded polyline format, and any parse error stops the work
 * and returns what was built so far.
 */
package com.alpha.delta.tifnit4;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DirectionsJSONParser {
    public List<List<HashMap<String, String>>> parse(JSONObject jObject)
  {
    List<List<HashMap<String, String>>> routes = new ArrayList<>();
    try
    {
      JSONArray jRoutes = jObject.getJSONArray("routes");

      // Created once, so every route appends to this same list, and routes holds that list once
      // per route.
      List<HashMap<String, String>> path = new ArrayList<>();
      HashMap<String, String> hmStatus = new HashMap<>();
      hmStatus.put("statusR", jObject.getString("status") );
      if (!jObject.getString("status").equals("OK") ){
          path.add(hmStatus);
          routes.add(path);

      }

      else  {
      for (int i = 0; i < jRoutes.length(); i++)
      {
        JSONArray jLegs = jRoutes.getJSONObject(i).getJSONArray("legs");


        for (int j = 0; j < jLegs.length(); j++){
          JSONObject jDistance = jLegs.getJSONObject(j).getJSONObject("distance");
          HashMap<String, String> hmDistance = new HashMap<>();
          hmDistance.put("distance", jDistance.getString("text"));

          JSONObject jDuration = jLegs.getJSONObject(j).getJSONObject("duration");
          HashMap<String, String> hmDuration = new HashMap<>();
          hmDuration.put("duration", jDuration.getString("text"));

          path.add(hmDistance);
          path.add(hmDuration);

          JSONArray jSteps = jLegs.getJSONObject(j).getJSONArray("steps");

          for (int k = 0; k < jSteps.length(); k++)
          {
            String polyline = jSteps.getJSONObject(k).getJSONObject("polyline").getString("points");
            List<LatLng> list = decodePoly(polyline);

            for (int l = 0; l < list.size(); l++) {
              HashMap<String, String> hm = new HashMap<>();
              hm.put("lat", Double.toString(list.get(l).latitude));
              hm.put("lng", Double.toString(list.get(l).longitude));
              path.add(hm);
            }
          }


        }
        routes.add(path);
      }}
    }
    catch (JSONException e)
    {
      // A JSONException is printed, while any other exception, such as a truncated polyline
      // string, is swallowed; both return the partial routes.
      e.printStackTrace();
    }
      catch (Exception e){
      }

    return routes;
  }

  private List<LatLng> decodePoly(String encoded) {
    List<LatLng> poly = new ArrayList<>();
    int index = 0;
    int len = encoded.length();
    int lat = 0; int lng = 0;

    while (index < len) {
      int shift = 0; int result = 0;

      int b;
      do
      {
        // Each character minus 63 gives 5 data bits, with 32 as the continuation flag; for example
        // '@' gives 1, which also ends the value.
        b = encoded.charAt(index++) - '?';
        result |= (b & 0x1F) << shift;
        shift += 5;
      }while (b >= 32);

      // The low bit carries the sign: result 1 decodes to -1 and result 2 to +1.
      int dlat = 
        (result & 0x1) != 0 ? ~(result >> 1) : result >> 1;
      lat += dlat;

      shift = 0;
      result = 0;
      do
      {
        b = encoded.charAt(index++) - '?';
        result |= (b & 0x1F) << shift;
        shift += 5;
      }while (b >= 32);

      int dlng = 
        (result & 0x1) != 0 ? ~(result >> 1) : result >> 1;
      lng += dlng;

      // Coordinates accumulate as deltas in units of 1e-5 degrees, so a running lat of 100000
      // becomes 1.0.
      LatLng p = new LatLng(lat / 100000.0D, lng / 100000.0D);
      poly.add(p);
    }

    return poly;
  }
}
