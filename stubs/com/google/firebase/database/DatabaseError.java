// Stand-in for Firebase Realtime Database (com.google.firebase.database): a failed read.
package com.google.firebase.database;

public class DatabaseError {
}
