/*
 * Login screen: binds the username and password fields, wires the login button to
 * LoginClickListener, and rebuilds the logo header each time the screen resumes.
 */
package mobi.ixtevan.rocheiq;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import mobi.ixtevan.rocheiq.base.BaseActivity;
import mobi.ixtevan.rocheiq.home.HeaderBar;

public class LoginActivity extends BaseActivity{

	/**
	 * Variables used for login process.
	 */
	EditText usernameInput, passwordInput;
    private Button loginButton;
	private ImageView logoView;

	@Override
	public void initViews(Bundle savedInstanceState) {

		usernameInput = (EditText) findViewById(R.id.username);
		passwordInput = (EditText) findViewById(R.id.password);
		loginButton   = (Button)  findViewById(R.id.loginButton);
		// The logo is created in code so it can be handed to the header bar as its image.
		logoView = new ImageView(context);
		logoView.setImageResource(R.drawable.header_title);

		loginButton.setOnClickListener(new LoginClickListener(this));
	}

	@Override
	public int getLayoutId(Bundle savedInstanceState) {

		return R.layout.activity_login;
	}

	@Override
	public void onResume()
	{
		// The header is rebuilt before super.onResume on every resume, not only on first creation.
		loadHeaderImage();
		super.onResume();
	}
	
	/**
	 * Builds the header with the logo image, a right-side logo drawable and a white background.
	 */
	public void loadHeaderImage()
	{		
		HeaderBar.attach( findViewById(R.id.header) )
		.setImage(logoView,null)
		.setRight(R.drawable.roche_logo,null)
		.setRight(R.drawable.roche_logo,null)
		.setBackground(getResources().getColor(android.R.color.white))
		.build();
	}


}
