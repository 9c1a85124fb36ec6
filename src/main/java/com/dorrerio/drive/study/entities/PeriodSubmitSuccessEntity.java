/*
 * Declares an empty class with no fields or methods, so its instances carry no data.
 */
package com.dorrerio.drive.study.entities;

public class PeriodSubmitSuccessEntity {
}
