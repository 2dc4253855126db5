package com.dassault_systemes.vplm.data;

import java.io.Serializable;

/**
 * Stand-in for the PLM server's marker of a null value in query results.
 */
public class PLMQLNULL implements Serializable
{
}
