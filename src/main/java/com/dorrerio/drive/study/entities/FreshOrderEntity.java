/*
 * Declares an empty class with no fields or methods of its own.
 */
package com.dorrerio.drive.study.entities;

public class FreshOrderEntity {
}
