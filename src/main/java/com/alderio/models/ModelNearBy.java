package com.alderio.models;

/**
 * One nearby gurudwara: its title, and its distance text kept under takhtImage.
 */
public class ModelNearBy extends ModelGururdwarasList {
}
