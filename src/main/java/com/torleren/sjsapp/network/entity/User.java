package com.torleren.sjsapp.network.entity;

/**
 * @Description: (用户)
 */
public class User extends WrapperEntity {

}
