/*
 * Declares an empty class with no fields, no explicit constructors and no methods.
 */
package com.ibm.tz.module;

public class CompanySearchResponse {
}
