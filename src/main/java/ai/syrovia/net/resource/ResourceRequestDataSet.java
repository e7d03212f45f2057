/*
 * Holds the request fields that name the project and the data type to reload.
 */
package ai.syrovia.net.resource;

public class ResourceRequestDataSet {
   public String projectId;
   public String project;
   public String service;
   public String dataType;
}
