/*
 * Plain data holder pairing a name with a list of reference strings.
 */
package com.velnenor.xhs.experiencemodel.model;

import java.util.List;

public class ReferenceList {
    @SuppressWarnings("CanBeFinal") public List<String> references;
    @SuppressWarnings("UnsedDeclaration") public String name;
}
