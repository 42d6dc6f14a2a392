package com.tridium.naxisVideo.util;

import com.tridium.ndriver.util.SfUtil;

import javax.baja.security.BPassword;
import javax.baja.security.BUsernameAndPassword;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 *  The BAxisUserNameAndPassword provides a simple 
 *  username/password pair for authenticating AX interactions.
 */
public class BAxisUserNameAndPassword extends BUsernameAndPassword
{

  //region Property "username"
  
  /**
   * Slot for the <code>username</code> property.
   * @see #getUsername
   * @see #setUsername
   */
  public static final Property username = newProperty( 0, "", SfUtil.incl("ed.un") );
  
  /** 
   * Get the <code>username</code> property.
   * @see #username
   */
  public String getUsername() { return getString( username ); }
  
  /**
   * Set the <code>username</code> property.
   * @see #username
   */
  public void setUsername( String v ) { setString( username, v, null ); }
  
  //endregion Property "username"

  //region Property "password"
  
  /**
   * Slot for the <code>password</code> property.
   * @see #getPassword
   * @see #setPassword
   */
  public static final Property password = newProperty( 0, BPassword.make(""), SfUtil.incl("ed.un") );
  
  /**
   * Get the <code>password</code> property. 
   * @see #password
   */
  public BPassword getPassword() { return (BPassword)get( password ); }
  
  /**
   * Set the <code>password</code> property.
   * @see #password
   */
  public void setPassword( BPassword v ) { set( password, v, null ); }
  
  //endregion Property "password"

  //region Type
  
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BAxisUserNameAndPassword.class);
  
  //endregion Type

}
