/*
 * Chooses whether a checkin creates a major or minor revision.
 */
package com.quanovex.dms.api;

public enum CheckinRevisionType {
	MAJOR_REVISION, MINOR_REVISION
}
