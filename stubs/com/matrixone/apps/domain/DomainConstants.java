package com.matrixone.apps.domain;

/**
 * Stand-in for the PLM server's schema names used by the programs.
 */
public interface DomainConstants
{
	String RELATIONSHIP_IMAGES = "Images";
	String TYPE_IMAGE = "Image";
	String SELECT_ID = "id";
	String SELECT_NAME = "name";
}
