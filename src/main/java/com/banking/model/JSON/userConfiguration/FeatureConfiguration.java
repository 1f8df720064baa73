package com.banking.model.JSON.userConfiguration;

/*
 * Child classes of this class are mapped to a section in the user configuration JSON response. Meaning a class contains data to be
 * parsed from part of the JSON data. All attribute values in these classes are optional, the JSON response might not contain information for
 * the properties in a class. If there is no data for the properties, default values returned.
 */
public class FeatureConfiguration
{
}
