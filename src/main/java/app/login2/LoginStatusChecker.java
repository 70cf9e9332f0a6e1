/*
 * Reads the logged-in user's name and profile link from the parsed page, looking in a different
 * place for each theme.
 */
package app.login2;

import okhttp3.Response;

import one.furaffnoc.android.common.services.Logger;

import parsing.PageParser;

public final class LoginStatusChecker extends PageParser
{
	
	public                               LoginStatusChecker(Response client) {super(client);}
	/**
	 * loggedIn becomes true only if the lookup finishes without throwing; a missing element throws
	 * and is only logged. Any theme other than these two still ends with loggedIn true and a null
	 * username.
	 */
	public @Override final void                         parse() {loggedIn = false;
 
 try {
  
  if (this.theme.equals("classic")) {
   var element = document.getElementById("my-username");
   // substring(1) drops the first character of the element's text.
   username = element.text().substring(1);
   profileUrl = "https://www.dordetor.net" + element.attr("href");
  } else if (this.theme.equals("beta")) {
   var element = document.select("a > img.loggedin_user_avatar").first();
   username = element.attr("alt");
   var a = element.parent();
   profileUrl = "https://www.dordetor.net" + a.attr("href");
  }
  
  loggedIn = true;
 }
 
 catch (Exception ex) {
  Logger.logException(ex);
	}
}
	
	public Boolean loggedIn;
	public String  username;
	public String  profileUrl;
}
