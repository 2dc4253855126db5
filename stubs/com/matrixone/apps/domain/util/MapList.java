package com.matrixone.apps.domain.util;

import java.util.ArrayList;
import java.util.Map;

/**
 * Stand-in for the PLM server's list of maps (table rows).
 */
public class MapList extends ArrayList<Map>
{
}
