/*
 * Reads, updates and adds parameter groups on an Axis camera, wrapping each failed request in a
 * typed exception that names the group or command. Every request goes to the camera's URL address
 * on port 80 with the camera's basic-auth credentials, a retry count of 5 and a response timeout
 * of 20000. queryGroup builds on readGroup by searching the returned text for a value.
 * addParameterGroup and callers elsewhere share the static REGULAR_EXPRESSION_UTIL to rewrite
 * strings before they are sent.
 */
package com.tridium.naxisVideo.event.enableEvents;

import com.tridium.naxisVideo.BAxisVideoCamera;
import com.tridium.naxisVideo.messages.AxisVideoReadParameterGroupReq;
import com.tridium.naxisVideo.util.AxisHttpUtil;
import com.tridium.ndriver.datatypes.BIpAddress;

import org.apache.oro.text.perl.Perl5Util;

/**
 * AxisParameterUtil contains useful static methods for reading and updating the
 * camera's parameters.  
 *  
 */
public class AxisParameterUtil
{
  /**
   * Carries the key pattern of a group read that produced no data; toString wraps it as "Unable to
   * Read Parameter Group (pattern)".
   */
  public static class ReadGroupException extends Exception
  {
    private static final long serialVersionUID = 8396045021478203669L;
    
    public String description;
    
    public String toString()
    {
      StringBuffer sb = new StringBuffer();
      sb.append("Unable to Read Parameter Group (").append(description).append(')');
      
      return sb.toString();
    }
    
    public ReadGroupException(String description)
    {
      this.description = description;
    }
    
  }
  
  /**
   * Thrown by queryGroup when the group was read but the searched value is absent; the other
   * classes here catch it and create the missing group instead.
   */
  public static class ParameterNotFoundException extends Exception
  {
    private static final long serialVersionUID = -7044805487676950461L;
    
    public String groupPatternWithWildCards;
    
    public String queryForString;
    
    public String toString()
    {
      StringBuffer sb = new StringBuffer();
      sb.append("ParameterNotFound (");
      sb.append(groupPatternWithWildCards).append('=').append(queryForString);
      sb.append(')');
      
      return sb.toString();
    }
    
    public ParameterNotFoundException(String groupPatternWithWildCards, String queryForString)
    {
      this.groupPatternWithWildCards = groupPatternWithWildCards;
      this.queryForString = queryForString;
    }
    
  }
  
  
  /**
   * Thrown when the add request returns no data or its reply has no "... OK" text; toString adds a
   * hint about the camera's limit on event server entries.
   */
  public static class UnableToAddGroupException extends Exception
  {
    private static final long serialVersionUID = -1552455867965853046L;
    
    public String addGroupCmd;
    
    public String toString()
    {
      StringBuffer sb = new StringBuffer();
      sb.append("Unable to Add Parameter Group (").append(addGroupCmd).append(")");
      sb.append("\nThe maximum number of event server entries permitted by the camera may have been exceeded. Check the camera's 'Event' configuration page.");
      
      return sb.toString();
    }
    
    public UnableToAddGroupException(String addGroupCmd)
    {
      this.addGroupCmd = addGroupCmd;
    }
    
  }
  
  /**
   * Holds the "key=value" text of an update whose request returned no data.
   */
  public static class UnableToUpdateParameterException extends Exception
  {
    private static final long serialVersionUID = 5843623516875115467L;
    
    public String updateParameterCmd;
    
    public String toString()
    {
      StringBuffer sb = new StringBuffer();
      sb.append("Unable to Update Parameter (").append(updateParameterCmd).append(')');
      
      return sb.toString();
    }
    
    public UnableToUpdateParameterException(String updateParameterCmd)
    {
      this.updateParameterCmd = updateParameterCmd;
    }
    
  }
  
  /**
   * queryGroup reads the parameter group from the camera and looks up the
   * string in it.  
   */
  public static String queryGroup(BAxisVideoCamera avCamera, 
    String keyPattern, String queryFor) throws ReadGroupException, ParameterNotFoundException
  {
    String groupString = readGroup(avCamera, keyPattern);
    // A null result from inspectRightHtml is the only not-found signal; any non-null string, even
    // an empty one, is returned to the caller as the match.
    String retValue = AxisHttpUtil.inspectRightHtml(queryFor, groupString);
    if (retValue == null)
    {
      throw new ParameterNotFoundException(keyPattern, queryFor);
    }
    return retValue;
  }
  
  /**
   * readGroup simply reads the parameter group from the camera.  
   */
  public static String readGroup(BAxisVideoCamera avCamera, String keyPattern) throws ReadGroupException
  {
    // The key pattern may contain '*' wildcards, as the callers' patterns such as "Motion.*.Name"
    // show; the port is fixed at 80.
    AxisVideoReadParameterGroupReq parameterReq = new AxisVideoReadParameterGroupReq(
      new BIpAddress(
        avCamera.getVideoDeviceId().getUrlAddress()
        ,80)
      ,avCamera
      ,keyPattern);
    parameterReq.addBasicAuthorization(avCamera.getCredentials().getUsername()
      , avCamera.getCredentials().getPassword().getString());
    parameterReq.setRetryCount(5);
    parameterReq.setResponseTimeOut(20000);
    
    byte[] data = null;
    // Any exception from sending is printed and swallowed, so data stays null and the typed
    // exception below is thrown instead; a response whose getData is null takes the same path.
    try
    {
      data = avCamera.getAxisVideoNetwork().hcomm().sendRequest(parameterReq).getData();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    
    if (data == null)
    {
      throw new ReadGroupException(keyPattern);
    }
    
    // Decodes with the platform default charset.
    return new String(data);
  }
  
  /**
   * updateParameter writes a parameter key / value to the camera.
   */
  public static void updateParameter(BAxisVideoCamera avCamera, String key, String value) throws UnableToUpdateParameterException
  {
    // Same request type, but with the "update" action and a single "key=value" pair joined here.
    AxisVideoReadParameterGroupReq parameterReq = new AxisVideoReadParameterGroupReq(
      new BIpAddress(
        avCamera.getVideoDeviceId().getUrlAddress()
        ,80)
      ,avCamera
      ,"update"
      ,key + "=" + value
      ,false);
    parameterReq.addBasicAuthorization(avCamera.getCredentials().getUsername()
      , avCamera.getCredentials().getPassword().getString());
    parameterReq.setRetryCount(5);
    parameterReq.setResponseTimeOut(20000);
    
    byte[] data = null;
    try
    {
      data = avCamera.getAxisVideoNetwork().hcomm().sendRequest(parameterReq).getData();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    
    // Only null data counts as failure; the response body is not examined, so the method returns
    // normally whatever text the camera sends back.
    if (data == null)
    {
      throw new UnableToUpdateParameterException(key + "=" + value);
    }    
  }
  
  /**
   * addParameterGroup writes a parameter group to the camera and gets the reference
   * key of the new group back out of the Axis camera's response.
   */
  public static String addParameterGroup(BAxisVideoCamera avCamera, String group) 
    throws UnableToAddGroupException
  {
    // Replace one or more white space characters with a single '+'
    String fixedGroup =
      AxisParameterUtil.REGULAR_EXPRESSION_UTIL.substitute("s/\\s+/\\+/g", group);

    // The group string uses the '+'-joined form from the substitution above, so "Name=Door Open"
    // is sent as "Name=Door+Open"; the exceptions below also report this rewritten form.
    AxisVideoReadParameterGroupReq parameterReq = new AxisVideoReadParameterGroupReq(
      new BIpAddress(
        avCamera.getVideoDeviceId().getUrlAddress()
        ,80)
      ,avCamera
      ,"add"
      ,fixedGroup);
    
    parameterReq.addBasicAuthorization(avCamera.getCredentials().getUsername()
      , avCamera.getCredentials().getPassword().getString());
    parameterReq.setRetryCount(5);
    parameterReq.setResponseTimeOut(20000);
    
    byte[] data = null;
    try
    {
      data = avCamera.getAxisVideoNetwork().hcomm().sendRequest(parameterReq).getData();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    
    if (data == null)
    {
      throw new UnableToAddGroupException(fixedGroup);
    }

    // The pattern captures everything before " OK", so a reply of "T2 OK" yields "T2"; m[1] is
    // taken as that captured text and returned as the new group's key.
    String[] m = AxisHttpUtil.inspectHtml("(.*) OK", 1, new String(data));
    if (m == null)
    {
      throw new UnableToAddGroupException(fixedGroup);
    }

    return m[1];
  }
  
  /**
   * Regular Expression Utility
   */
  public static final Perl5Util REGULAR_EXPRESSION_UTIL = new Perl5Util();
  
}
