package com.lanveren.drtrustscaleconnect.ui.activities.Users

import androidx.appcompat.app.AppCompatActivity

// Smallest forms (home issue) of users screens that Home opens, until the users issue builds its own files.
class AddNewUserActivity : AppCompatActivity()
class EditUsersActivity : AppCompatActivity()
class OtherUsersActivity : AppCompatActivity()
